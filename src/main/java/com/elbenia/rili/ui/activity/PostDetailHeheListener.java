package com.elbenia.rili.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.controller.ApiController;
import com.elbenia.rili.controller.ResultCallback;

/**
 * Says 呵呵 to the post, as a like is given.
 */
class PostDetailHeheListener extends PostDetailLikeListener {

    PostDetailHeheListener(PostDetailActivity a, ImageView icon, TextView count) {
        super(a, icon, count);
    }

    @Override
    void send(ResultCallback callback) {
        ApiController.getInstance(a).hehePost(a.postId, callback);
    }

    @Override
    int doneIcon() {
        return R.drawable.hehe_selected;
    }

    @Override
    String countText() {
        return a.getString(R.string.hehe_num, a.post.heheVal);
    }
}
