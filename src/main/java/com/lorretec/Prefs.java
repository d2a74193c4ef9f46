/*
 * Reads and writes the private SharedPreferences file named prefs, looked up through App.getApp()
 * on every call.
 */
package com.lorretec;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static final String NAME = "prefs";

    private static SharedPreferences get() {
        return App.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return get().getInt(key, def);
    }

    public static String getString(String key, String def) {
        return get().getString(key, def);
    }

    /**
     * apply writes to disk in the background, but the new value is readable at once.
     */
    public static void putInt(String key, int value) {
        get().edit().putInt(key, value).apply();
    }
}
