package com.elbenia.rili.ui.activity;

import com.elbenia.rili.bean.Features;

import org.json.JSONObject;

/**
 * The item's name, picture and features from the server, then shown; the loading dialog closes
 * either way.
 */
class FeatureLoadHandler extends FailureToastCallback {
    private final OrderSubmitActivity a;

    FeatureLoadHandler(OrderSubmitActivity a) {
        this.a = a;
    }

    @Override
    public void onSuccess(JSONObject data) {
        a.dismissLoadingDialog();
        JSONObject item = data.optJSONObject("item");
        a.itemName = item.optString("itemName");
        a.imageUrl = item.optString("imageUrl");
        a.features.addAll(Features.parseListFromJSON(data.optJSONArray("features")));
        a.showContent();
    }

    @Override
    public void onFailure(Throwable e, String response) {
        a.dismissLoadingDialog();
        super.onFailure(e, response);
    }
}
