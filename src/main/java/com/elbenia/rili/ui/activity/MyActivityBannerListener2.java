package com.elbenia.rili.ui.activity;

/**
 * Opens the second market banner's page and reports the click.
 */
class MyActivityBannerListener2 extends MyActivityBannerListener1 {

    MyActivityBannerListener2(MyActivity a) {
        super(a, 1);
    }
}
