package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.bean.Market;
import com.elbenia.rili.controller.MarketController;
import com.elbenia.rili.controller.ResultCallback;

/**
 * Opens the first market banner's page and reports the click.
 */
class MyActivityBannerListener1 implements View.OnClickListener {
    private final MyActivity a;
    private final int index;

    MyActivityBannerListener1(MyActivity a) {
        this(a, 0);
    }

    MyActivityBannerListener1(MyActivity a, int index) {
        this.a = a;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Market market = MyActivity.markets.get(index);
        new MarketController(a).clickMarket(market.marketId, new ResultCallback());
        YSRLWebActivity.goToPage(a, market.linkUrl);
    }
}
