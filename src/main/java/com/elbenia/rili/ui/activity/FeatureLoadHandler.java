/*
 * Handles the answer that fills the order form. On success it copies the item's name and image
 * URL, adds the parsed features, and shows the content. Both success and failure close the loading
 * dialog first, and failure then falls back to the toast from FailureToastCallback.
 */
package com.elbenia.rili.ui.activity;

import com.elbenia.rili.bean.Features;

import org.json.JSONObject;

/**
 * The item's name, picture and features from the server, then shown; the loading dialog closes
 * either way.
 */
class FeatureLoadHandler extends FailureToastCallback {
    private final OrderSubmitActivity activity;

    FeatureLoadHandler(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.dismissLoadingDialog();
        JSONObject item = data.optJSONObject("item");
        activity.itemName = item.optString("itemName");
        activity.imageUrl = item.optString("imageUrl");
        // The parsed features are appended to whatever the activity's list already holds; the list
        // is not cleared here.
        activity.features.addAll(Features.parseListFromJSON(data.optJSONArray("features")));
        activity.showContent();
    }

    @Override
    public void onFailure(Throwable e, String response) {
        activity.dismissLoadingDialog();
        // Runs after the dialog is closed, so the toast does not appear under the loading dialog.
        super.onFailure(e, response);
    }
}
