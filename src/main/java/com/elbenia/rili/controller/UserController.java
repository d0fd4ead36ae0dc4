/*
 * Requests the signed-in user's profile with empty RequestParams through one shared instance from
 * getInstance; the answer reaches the caller's ResultCallback.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class UserController extends BaseController {
    private static UserController instance;

    /**
     * Created once, with the first caller's Context; later Context arguments are ignored.
     */
    public static UserController getInstance(Context context) {
        if (instance == null) {
            instance = new UserController(context);
        }
        return instance;
    }

    public UserController(Context context) {
        super(context);
    }

    /**
     * The signed-in user's profile.
     */
    public void loadUserInfo(ResultCallback callback) {
        post("app/user/getUserInfo", new RequestParams(), callback);
    }
}
