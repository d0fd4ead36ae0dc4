package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.controller.ApiController;

import org.json.JSONObject;

/**
 * Follows the group, or stops following it, then shows the group again.
 */
class PostListAttentionListener implements View.OnClickListener {
    private final PostListActivity a;

    PostListAttentionListener(PostListActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        boolean follow = a.groupLoader.group.isAttention != 1;
        ApiController.getInstance(a).attentionGroup(a.groupId, follow, new FailureToastCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                a.reloadGroup();
            }
        });
    }
}
