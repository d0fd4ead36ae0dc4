/*
 * Back-to-top button of the order screen: it jumps contentLayout's scroll to the origin at once,
 * without animation.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Scrolls the order back to its top.
 */
class SubmitToTopClickListener implements View.OnClickListener {
    private final OrderSubmitActivity activity;

    SubmitToTopClickListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contentLayout.scrollTo(0, 0);
    }
}
