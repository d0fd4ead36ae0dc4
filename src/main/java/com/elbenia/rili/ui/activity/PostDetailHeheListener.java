/*
 * Variant of the like click that sends the hehe request instead. It overrides the three hooks that
 * PostDetailLikeListener.onClick calls, so reloading the post, swapping the icon and setting the
 * count text all follow the same path.
 */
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

    PostDetailHeheListener(PostDetailActivity activity, ImageView icon, TextView count) {
        super(activity, icon, count);
    }

    @Override
    void send(ResultCallback callback) {
        ApiController.getInstance(activity).hehePost(activity.postId, callback);
    }

    @Override
    int doneIcon() {
        return R.drawable.hehe_selected;
    }

    @Override
    String countText() {
        // Reads heheVal from activity.post, which the reload callback has just replaced, so the
        // text shows the server's new count.
        return activity.getString(R.string.hehe_num, activity.post.heheVal);
    }
}
