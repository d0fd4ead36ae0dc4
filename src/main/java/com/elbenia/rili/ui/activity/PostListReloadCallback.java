package com.elbenia.rili.ui.activity;

import com.elbenia.rili.bean.InterestGroup;

import org.json.JSONObject;

/**
 * The group from the server, kept and shown in the header.
 */
class PostListReloadCallback extends FailureToastCallback {
    private final PostListActivity a;

    PostListReloadCallback(PostListActivity a) {
        this.a = a;
    }

    @Override
    public void onSuccess(JSONObject response) {
        a.groupLoader.group = InterestGroup.parseObjectFromJSON(response.optJSONObject("interestGroup"));
        a.bindGroup(a.groupLoader.group);
    }
}
