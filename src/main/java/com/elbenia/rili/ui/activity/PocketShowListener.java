/*
 * Click handler that shares the pocket: title and text come from string resources, and the link is
 * the same one the details button opens.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.AppConfig;
import com.elbenia.rili.R;

/**
 * Shows the pocket to friends: shares it.
 */
class PocketShowListener implements View.OnClickListener {
    private final PocketActivity activity;

    PocketShowListener(PocketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The empty image URL and share type 6 are passed along, but ShareActivity.launch puts
        // neither into its intent.
        ShareActivity.launch(activity, activity.getString(R.string.pocket_title), activity.getString(R.string.pocket_share),
                AppConfig.BASE_URL + "app/shareExt/pocket", "", 6);
    }
}
