package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Scrolls the order back to its top.
 */
class SubmitToTopClickListener implements View.OnClickListener {
    private final OrderSubmitActivity a;

    SubmitToTopClickListener(OrderSubmitActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.contentLayout.scrollTo(0, 0);
    }
}
