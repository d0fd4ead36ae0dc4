/*
 * Fills the augur screen's list from a server answer. It closes the loading dialog, replaces
 * fateItems with the items parsed from the array under key, then builds a new FateAdapter and
 * applies it. Failures close the dialog too and then show the inherited toast.
 */
package com.elbenia.rili.ui.activity;

import com.elbenia.rili.adapter.FateAdapter;
import com.elbenia.rili.bean.FateItem;

import org.json.JSONObject;

/**
 * The masters from the server, listed; the loading dialog closes either way.
 */
class MasterListCallback extends FailureToastCallback {
    private final MasterAugurActivity activity;
    private final String key;

    MasterListCallback(MasterAugurActivity activity) {
        this(activity, "masters");
    }

    /** The list the server answers under key. */
    MasterListCallback(MasterAugurActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.dismissLoadingDialog();
        // Cleared before adding, so a reload replaces the list rather than growing it.
        activity.fateItems.clear();
        activity.fateItems.addAll(FateItem.parseListFromJSON(data.optJSONArray(key)));
        // A new adapter is created on each answer, and applyAdapter is called afterwards to attach
        // it.
        activity.adapter = new FateAdapter(activity, activity.fateItems);
        activity.applyAdapter();
    }

    @Override
    public void onFailure(Throwable e, String response) {
        activity.dismissLoadingDialog();
        super.onFailure(e, response);
    }
}
