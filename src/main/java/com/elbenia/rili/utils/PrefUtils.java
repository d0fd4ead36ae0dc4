/*
 * Reads and writes one private SharedPreferences file named by NAME through the app context; each
 * getter falls back to a default for a missing key.
 */
package com.elbenia.rili.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elbenia.rili.AppContext;

/**
 * The app's preferences.
 */
public class PrefUtils {
    private static final String NAME = "rili";

    /**
     * Looked up on every call; the platform hands back the same instance for the same name within
     * a process.
     */
    private static SharedPreferences preferences() {
        return AppContext.baseContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as the empty string, so absent and stored-empty look the same.
        return preferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and disk in the background, so a read right after sees the
        // new value.
        preferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        // A missing int reads as 0.
        return preferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
