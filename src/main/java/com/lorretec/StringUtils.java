package com.lorretec;

public class StringUtils {

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder(str);
    }

    public static String concat(String a, String b, StringBuilder sb) {
        return sb.append(a).append(b).toString();
    }
}
