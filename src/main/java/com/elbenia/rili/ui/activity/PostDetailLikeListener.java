package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.controller.ApiController;
import com.elbenia.rili.controller.ResultCallback;

import org.json.JSONObject;

/**
 * Likes the post: once done, the icon shows it, the count and the post show the new count.
 */
class PostDetailLikeListener implements View.OnClickListener {
    final PostDetailActivity a;
    private final ImageView icon;
    private final TextView count;

    PostDetailLikeListener(PostDetailActivity a, ImageView icon, TextView count) {
        this.a = a;
        this.icon = icon;
        this.count = count;
    }

    @Override
    public void onClick(View v) {
        send(new PostDetailReloadCallback(a) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                icon.setImageResource(doneIcon());
                count.setText(countText());
            }
        });
    }

    void send(ResultCallback callback) {
        ApiController.getInstance(a).likePost(a.postId, callback);
    }

    int doneIcon() {
        return R.drawable.liked;
    }

    String countText() {
        return a.getString(R.string.like_num, a.post.likeVal);
    }
}
