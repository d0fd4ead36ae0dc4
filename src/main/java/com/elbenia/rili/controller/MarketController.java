/*
 * Reads the market list and reports a click on one market entry through the inherited POST path.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class MarketController extends BaseController {
    private static String urlPrefix = "app/market/";

    public MarketController(Context context) {
        super(context);
    }

    public void findMarkets(ResultCallback callback) {
        RequestParams params = new RequestParams();
        post(urlPrefix + "findMarket", params, callback);
    }

    public void clickMarket(String marketId,ResultCallback callback) {
        RequestParams params = new RequestParams();
        // Only the marketId is added here; doPost adds the common fields.
        params.put("marketId", marketId);
        post(urlPrefix + "clickMarket", params, callback);
    }
}
