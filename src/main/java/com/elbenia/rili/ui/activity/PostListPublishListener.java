/*
 * Publish button of a group's post list.
 */
package com.elbenia.rili.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens a new post into the group, as PostActivity.startGroupPost does, but for a result (request
 * 6), so that the list loads again when a post was sent.
 */
class PostListPublishListener implements View.OnClickListener {
    private final PostListActivity activity;

    PostListPublishListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PostActivity.class);
        // Only the group id is set and no post id goes along, so the post screen treats this as a
        // new post rather than a reply.
        intent.putExtra("extra_group_id", activity.groupId);
        // Request code 6 is what the list screen's result handling has to match.
        activity.startActivityForResult(intent, 6);
    }
}
