/*
 * Stores the server's market banners in the static MyActivity.markets and asks the activity to
 * show them.
 */
package com.elbenia.rili.ui.activity;

import com.elbenia.rili.bean.Market;
import com.elbenia.rili.controller.ResultCallback;
import org.json.JSONObject;

/**
 * The market banners from the server, shown.
 */
class MyActivityMarketCallback extends ResultCallback {
    private final MyActivity activity;

    MyActivityMarketCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The whole list is replaced. The banner listeners read this static field later by index.
        MyActivity.markets = Market.parseListFromJSON(response.optJSONArray("markets"));
        activity.showMarkets();
    }
}
