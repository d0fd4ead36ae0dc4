/*
 * Refreshes the user view after a profile request.
 */
package com.elbenia.rili.ui.activity;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.controller.ResultCallback;
import org.json.JSONObject;

/**
 * The user's profile from the server, kept as the signed-in user and shown; without it the
 * profile kept on the phone shows.
 */
class MyActivityUserCallback extends ResultCallback {
    private final MyActivity activity;

    MyActivityUserCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Signing in with the fresh profile comes first, so updateUserView shows the new data.
        AppContext.signIn(response.optJSONObject("user"));
        activity.updateUserView();
    }

    @Override
    public void onFailure(Throwable e, String response) {
        // The view still refreshes, from whatever user data is already stored.
        activity.updateUserView();
    }
}
