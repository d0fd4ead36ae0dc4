/*
 * Buy button of the order screen. It collects every feature's content into a JSON object keyed by
 * feature id, stopping with a toast at the first empty one. It then stores that object and a mode
 * on the screen and lets the user pick how to pay.
 */
package com.elbenia.rili.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.Features;
import com.elbenia.rili.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys the item once every feature is filled: the values go as paramsJson (by feature id), and
 * the way of paying picked, weixin_pay or alipay, to onOptionSelected.
 */
class SubmitBuyClickListener implements View.OnClickListener {
    /**
     * The order must match the names array below: the picked index goes straight into this array,
     * so index 0 pairs with the first item and 1 with the second.
     */
    private static final String[] WAYS = {"weixin_pay", "alipay"};
    private final OrderSubmitActivity activity;

    SubmitBuyClickListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JSONObject params = new JSONObject();
        try {
            for (Features feature : activity.features) {
                // Only null counts as unfilled; an empty string passes.
                if (feature.content == null) {
                    UiUtils.showToast(activity.getString(R.string.feature_unfilled, feature.featureName));
                    return;
                }
                // Example: with features a=x and b=null, the toast names b, and paramsJson keeps
                // its earlier value.
                params.put(feature.featureId, feature.content);
            }
        } catch (JSONException e) {
            // A JSONException ends the click silently, with nothing stored.
            return;
        }
        activity.paramsJson = params;
        // Both values are set before the dialog appears, so they are in place whichever way of
        // paying is picked, and they stay set if the dialog is dismissed.
        activity.mode = 1;
        String[] names = {activity.getString(R.string.weixin_pay), activity.getString(R.string.alipay)};
        new AlertDialog.Builder(activity).setTitle(R.string.pay_way).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.onOptionSelected(WAYS[which]);
            }
        }).show();
    }
}
