/*
 * Opens the signed-in user's profile, built from the user JSON stored in preferences. Anyone not
 * signed in goes to the login chooser.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.utils.PrefUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the user's own profile, or the sign-in for an anonymous user.
 */
class MyActivityAvatarListener implements View.OnClickListener {
    private final MyActivity activity;

    MyActivityAvatarListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.isLogin) {
            try {
                // The profile is rebuilt from the JSON saved under PREF_USER, not fetched from the
                // server.
                UserInfoActivity.goToPage(activity, Friends.parseObjectFromJSON(new JSONObject(PrefUtils.getString(AppContext.PREF_USER))));
            } catch (JSONException e) {
                // Stored text that does not parse as JSON is treated like not being signed in.
                LoginChooserActivity.goToPage(activity);
            }
        } else {
            LoginChooserActivity.goToPage(activity);
        }
    }
}
