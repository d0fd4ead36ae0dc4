/*
 * Passes the order detail screen to BackClickListener, which handles the back tap.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the detail page.
 */
class DetailBackClickListener extends BackClickListener {

    DetailBackClickListener(OrderDetailActivity activity) {
        super(activity);
    }
}
