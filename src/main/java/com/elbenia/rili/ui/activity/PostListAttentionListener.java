/*
 * Follow button of a group's post list: it flips the follow state the loaded group reports, sends
 * it, and on success refetches the group so that the header reflects the server.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.controller.ApiController;

import org.json.JSONObject;

/**
 * Follows the group, or stops following it, then shows the group again.
 */
class PostListAttentionListener implements View.OnClickListener {
    private final PostListActivity activity;

    PostListAttentionListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 1 counts as not following, so the click asks to follow; a value of
        // 1 asks to unfollow.
        boolean follow = activity.groupLoader.group.isAttention != 1;
        ApiController.getInstance(activity).attentionGroup(activity.groupId, follow, new FailureToastCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Nothing changes locally before the answer arrives, so a failure leaves the old
                // state shown.
                activity.reloadGroup();
            }
        });
    }
}
