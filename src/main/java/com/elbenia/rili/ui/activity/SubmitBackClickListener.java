/*
 * Back button of the order screen; all its behaviour comes from BackClickListener.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the order.
 */
class SubmitBackClickListener extends BackClickListener {

    SubmitBackClickListener(OrderSubmitActivity activity) {
        super(activity);
    }
}
