/*
 * Same as the first banner listener, but for the market at index 1.
 */
package com.elbenia.rili.ui.activity;

/**
 * Opens the second market banner's page and reports the click.
 */
class MyActivityBannerListener2 extends MyActivityBannerListener1 {

    MyActivityBannerListener2(MyActivity activity) {
        super(activity, 1);
    }
}
