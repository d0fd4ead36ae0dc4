/*
 * Small view helpers: background setters by resource or drawable, an API-level check, and a Bundle
 * string lookup with a default; the paired names are aliases.
 */
package com.elbenia.rili.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

public class ViewUtils {

    /**
     * A drawable or colour resource as the view's background.
     */
    public static void setBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static void setBackgroundResource(View view, int resId) {
        setBackground(view, resId);
    }

    public static void setBackground(View view, Drawable drawable) {
        // A null drawable removes the background.
        view.setBackground(drawable);
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    public static boolean isApiLevelAtLeast(int level) {
        // Compares with the running device's SDK_INT, e.g. level 21 passes on any device at 21 or
        // higher.
        return Build.VERSION.SDK_INT >= level;
    }

    /**
     * The string argument, or the default when the key is absent.
     */
    public static String getStringArg(Bundle args, String key, String defaultValue) {
        // The default also comes back when the key maps to null or to a value that is not a
        // string; args must not be null.
        return args.getString(key, defaultValue);
    }
}
