package com.elbenia.rili;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.elbenia.rili.bean.User;
import com.elbenia.rili.utils.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application. It keeps the signed-in user, restored from preferences at start; with none
 * stored the user is anonymous and userId is empty.
 */
public class AppContext extends Application {
    public static final String PREF_USER = "user";

    public static AppContext instance;
    public static Context baseContext;
    public static String version = "";
    public static String userId = "";
    public static User currentUser;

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
    }

    private static void restoreUser() {
        currentUser = null;
        String json = PrefUtils.getString(PREF_USER);
        if (!TextUtils.isEmpty(json)) {
            try {
                currentUser = User.parseObjectFromJSON(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        userId = currentUser == null ? "" : currentUser.userId;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) baseContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
