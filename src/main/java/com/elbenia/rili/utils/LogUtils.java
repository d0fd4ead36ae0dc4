/*
 * Writes debug-level log lines under one fixed tag.
 */
package com.elbenia.rili.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "rili";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void debug(String format, Object... args) {
        // With no arguments the format is logged as is, so a bare message holding % is not run
        // through String.format.
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }
}
