package com.elbenia.rili.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "rili";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
