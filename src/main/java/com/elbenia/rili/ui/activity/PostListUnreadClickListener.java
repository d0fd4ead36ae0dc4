package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.bean.YSRLPost;

/**
 * Opens the first of the user's posts with replies not read, where reading them marks them
 * read; the badge goes.
 */
class PostListUnreadClickListener implements View.OnClickListener {
    private final PostListActivity a;

    PostListUnreadClickListener(PostListActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        for (YSRLPost post : a.groupLoader.dataList) {
            if (post.noReadCount > 0) {
                PostDetailActivity.startPostDetail(a, post.postId);
                break;
            }
        }
        a.noReadCount = 0;
        v.setVisibility(View.GONE);
    }
}
