package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics (not served): the one member the app calls. It reports an error
 * text to the log instead of to Umeng.
 */
public class MobclickAgent {

    public static void a(Context context, String error) {
        Log.w("MobclickAgent", error);
    }
}
