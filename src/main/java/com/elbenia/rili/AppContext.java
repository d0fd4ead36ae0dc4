/*
 * Application object that keeps process-wide state in static fields: the app version, the
 * signed-in user restored from preferences, and a main-thread handler made on first use. onCreate
 * sets instance and baseContext before anything else, because the screen-size and network helpers
 * read baseContext. It then restores the user and asks for the system config so the upload token
 * lands in preferences. signIn writes the user JSON and reruns restoreUser, so userId, isLogin and
 * the three user fields always change together.
 */
package com.elbenia.rili;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elbenia.rili.bean.User;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.controller.SystemConfigController;
import com.elbenia.rili.utils.AppServices;
import com.elbenia.rili.utils.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application. It keeps the signed-in user, restored from preferences at start; with none
 * stored the user is anonymous and userId is empty.
 */
public class AppContext extends Application {
    public static final String PREF_USER = "user";
    public static final String PREF_QINIU_TOKEN = "qiniu_token";

    public static AppContext instance;
    public static Context baseContext;
    /**
     * Stays empty if the package lookup in onCreate fails.
     */
    public static String version = "";
    public static String userId = "";
    public static boolean isLogin;
    /** The signed-in user, under the three names the screens read it by. */
    public static User mUser;
    public static User currentUser;
    public static User user;
    private static Handler appHandler;
    /** The picture behind the analysis screens. */
    public int background = R.drawable.content_bg;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        baseContext = getApplicationContext();
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        restoreUser();
        // the system config holds the token that picture uploads need
        SystemConfigController.getInstance(this).fetchSysConfig(new ResultCallback() {
            @Override
            public void onSuccess(JSONObject config) {
                PrefUtils.putString(PREF_QINIU_TOKEN, config.optString("qiniuToken"));
            }
        });
    }

    /**
     * Signs the user in: kept in preferences, to be restored at every start.
     */
    public static void signIn(JSONObject user) {
        // Keeps the raw JSON and parses it again, so the user in memory is exactly what the next
        // start will restore.
        PrefUtils.putString(PREF_USER, user.toString());
        restoreUser();
    }

    private static void restoreUser() {
        // Cleared first, so a missing or unparsable stored user leaves null rather than the
        // previous user.
        mUser = null;
        String json = PrefUtils.getString(PREF_USER);
        if (!TextUtils.isEmpty(json)) {
            try {
                mUser = User.parseObjectFromJSON(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // All three names point to the same object.
        currentUser = user = mUser;
        userId = mUser == null ? "" : mUser.userId;
        // Signed-in depends only on a non-empty userId, so a stored user whose userId is empty
        // still counts as anonymous.
        isLogin = !TextUtils.isEmpty(userId);
        // the signed-in user's IM starts with the user, so its messages arrive
        if (!TextUtils.isEmpty(userId)) {
            AppServices.getInstance().getIMKit();
        }
    }

    public static int getScreenWidth() {
        return baseContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return baseContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A handler on the main thread, for messages the screens schedule.
     */
    public static Handler getAppHandler() {
        // Made on the first call and reused after that.
        if (appHandler == null) {
            appHandler = new Handler(Looper.getMainLooper());
        }
        return appHandler;
    }

    /**
     * Whether no user has signed in.
     */
    public static boolean isAnonymousUser() {
        return !isLogin;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) baseContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The active network info is null when there is no network, which counts as not connected.
        return info != null && info.isConnected();
    }
}
