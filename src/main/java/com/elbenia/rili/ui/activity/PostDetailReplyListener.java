/*
 * Reply button: passes the screen's postId to PostActivity.startPostForResult. A non-empty postId
 * is what makes the post screen send a reply rather than a new post.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Opens the reply screen for the post; a sent reply makes the screen load again.
 */
class PostDetailReplyListener implements View.OnClickListener {
    private final PostDetailActivity activity;

    PostDetailReplyListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PostActivity.startPostForResult(activity, activity.postId);
    }
}
