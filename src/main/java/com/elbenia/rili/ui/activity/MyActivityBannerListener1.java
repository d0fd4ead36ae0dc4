/*
 * Opens the web page of one market banner and reports the click to the server. The banner is taken
 * by index from the static MyActivity.markets list, which MyActivityMarketCallback fills.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.bean.Market;
import com.elbenia.rili.controller.MarketController;
import com.elbenia.rili.controller.ResultCallback;

/**
 * Opens the first market banner's page and reports the click.
 */
class MyActivityBannerListener1 implements View.OnClickListener {
    private final MyActivity activity;
    private final int index;

    MyActivityBannerListener1(MyActivity activity) {
        // The default index 0 is the first banner; MyActivityBannerListener2 passes 1.
        this(activity, 0);
    }

    MyActivityBannerListener1(MyActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // markets must already hold more than index entries when the banner is tapped.
        Market market = MyActivity.markets.get(index);
        // The report uses a plain ResultCallback and the page opens right away, without waiting
        // for the answer.
        new MarketController(activity).clickMarket(market.marketId, new ResultCallback());
        YSRLWebActivity.goToPage(activity, market.linkUrl);
    }
}
