package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.AppConfig;
import com.elbenia.rili.R;

/**
 * Shows the pocket to friends: shares it.
 */
class PocketImageListener3 implements View.OnClickListener {
    private final PocketActivity a;

    PocketImageListener3(PocketActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.launch(a, a.getString(R.string.pocket_title), a.getString(R.string.pocket_share),
                AppConfig.BASE_URL + "app/shareExt/pocket", "", 6);
    }
}
