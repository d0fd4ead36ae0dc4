package com.elbenia.rili.ui.activity;

/**
 * Leaves the order.
 */
class SubmitBackClickListener extends BackClickListener {

    SubmitBackClickListener(OrderSubmitActivity a) {
        super(a);
    }
}
