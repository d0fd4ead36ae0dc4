package com.elbenia.rili.ui.activity;

import com.elbenia.rili.adapter.FateAdapter;
import com.elbenia.rili.bean.FateItem;

import org.json.JSONObject;

/**
 * The masters from the server, listed; the loading dialog closes either way.
 */
class MasterListCallback extends FailureToastCallback {
    private final MasterAugurActivity a;
    private final String key;

    MasterListCallback(MasterAugurActivity a) {
        this(a, "masters");
    }

    /** The list the server answers under key. */
    MasterListCallback(MasterAugurActivity a, String key) {
        this.a = a;
        this.key = key;
    }

    @Override
    public void onSuccess(JSONObject data) {
        a.dismissLoadingDialog();
        a.fateItems.clear();
        a.fateItems.addAll(FateItem.parseListFromJSON(data.optJSONArray(key)));
        a.adapter = new FateAdapter(a, a.fateItems);
        a.applyAdapter();
    }

    @Override
    public void onFailure(Throwable e, String response) {
        a.dismissLoadingDialog();
        super.onFailure(e, response);
    }
}
