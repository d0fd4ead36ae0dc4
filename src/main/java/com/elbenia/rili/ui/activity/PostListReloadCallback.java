/*
 * Success callback for a group refetch, such as the one the follow button triggers.
 */
package com.elbenia.rili.ui.activity;

import com.elbenia.rili.bean.InterestGroup;

import org.json.JSONObject;

/**
 * The group from the server, kept and shown in the header.
 */
class PostListReloadCallback extends FailureToastCallback {
    private final PostListActivity activity;

    PostListReloadCallback(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Written back into the loader so that later reads, such as the follow button's
        // isAttention check, see the fresh state.
        activity.groupLoader.group = InterestGroup.parseObjectFromJSON(response.optJSONObject("interestGroup"));
        activity.bindGroup(activity.groupLoader.group);
    }
}
