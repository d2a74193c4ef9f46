/*
 * Lookup tables for Base64 decoding, one per alphabet, each indexed by byte value.
 */
package com.lorretec;

import java.util.Arrays;

public class Base64Tables {
    public static final int[] DECODE = table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
    public static final int[] DECODE_WEBSAFE = table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");

    /** Gives each alphabet byte its value, -2 for '=' and -1 for every other byte. */
    private static int[] table(String alphabet) {
        int[] table = new int[256];
        Arrays.fill(table, -1);
        for (int i = 0; i < alphabet.length(); i++) {
            // For example 'A' maps to 0 and '/' to 63 in DECODE, while DECODE_WEBSAFE maps '_' to
            // 63 and leaves '/' at -1.
            table[alphabet.charAt(i)] = i;
        }
        table['='] = -2;
        return table;
    }
}
