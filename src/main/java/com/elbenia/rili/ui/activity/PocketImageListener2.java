package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Asks the masters: the wishes.
 */
class PocketImageListener2 implements View.OnClickListener {
    private final PocketActivity a;

    PocketImageListener2(PocketActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        WishListActivity.goToPage(a);
    }
}
