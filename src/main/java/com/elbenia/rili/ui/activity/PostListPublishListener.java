package com.elbenia.rili.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens a new post into the group, as PostActivity.startGroupPost does, but for a result (request
 * 6), so that the list loads again when a post was sent.
 */
class PostListPublishListener implements View.OnClickListener {
    private final PostListActivity a;

    PostListPublishListener(PostListActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(a, PostActivity.class);
        intent.putExtra("extra_group_id", a.groupId);
        a.startActivityForResult(intent, 6);
    }
}
