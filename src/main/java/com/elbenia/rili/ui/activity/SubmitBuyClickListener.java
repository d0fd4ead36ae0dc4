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
    private static final String[] WAYS = {"weixin_pay", "alipay"};
    private final OrderSubmitActivity a;

    SubmitBuyClickListener(OrderSubmitActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        JSONObject params = new JSONObject();
        try {
            for (Features feature : a.features) {
                if (feature.content == null) {
                    UiUtils.showToast(a.getString(R.string.feature_unfilled, feature.featureName));
                    return;
                }
                params.put(feature.featureId, feature.content);
            }
        } catch (JSONException e) {
            return;
        }
        a.paramsJson = params;
        a.mode = 1;
        String[] names = {a.getString(R.string.weixin_pay), a.getString(R.string.alipay)};
        new AlertDialog.Builder(a).setTitle(R.string.pay_way).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                a.onOptionSelected(WAYS[which]);
            }
        }).show();
    }
}
