/*
 * Click handler for the unread badge on the user's own list.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.bean.YSRLPost;

/**
 * Opens the first of the user's posts with replies not read, where reading them marks them
 * read; the badge goes.
 */
class PostListUnreadClickListener implements View.OnClickListener {
    private final PostListActivity activity;

    PostListUnreadClickListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Scans the loaded posts in order and opens only the first one with unread replies; if
        // none has any, nothing opens.
        for (YSRLPost post : activity.groupLoader.dataList) {
            if (post.noReadCount > 0) {
                PostDetailActivity.startPostDetail(activity, post.postId);
                break;
            }
        }
        // Cleared locally whether or not a post was opened; a later load through
        // PostListLoadCallback sets the count and the badge again.
        activity.noReadCount = 0;
        v.setVisibility(View.GONE);
    }
}
