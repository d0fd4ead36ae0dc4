/*
 * Click handler that opens the wish list, with the pocket screen as the launching context and its
 * state left untouched.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Asks the masters: the wishes.
 */
class PocketQuestionListener implements View.OnClickListener {
    private final PocketActivity activity;

    PocketQuestionListener(PocketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WishListActivity.goToPage(activity);
    }
}
