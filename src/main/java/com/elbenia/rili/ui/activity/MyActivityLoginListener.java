/*
 * Always opens the login chooser, whether or not someone is signed in.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * The login item: signs in, or in as another user.
 */
class MyActivityLoginListener implements View.OnClickListener {
    private final MyActivity activity;

    MyActivityLoginListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginChooserActivity.goToPage(activity);
    }
}
