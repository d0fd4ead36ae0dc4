package com.elbenia.rili.utils;

import android.content.Context;

import com.elbenia.rili.AppContext;

/**
 * The app's preferences.
 */
public class PrefUtils {
    private static final String NAME = "rili";

    public static String getString(String key) {
        return AppContext.baseContext.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
