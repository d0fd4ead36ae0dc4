/*
 * Click handler for liking a post, built as a template. onClick sends through send() with a
 * PostDetailReloadCallback. When the server answers, the parent callback reparses and rebinds the
 * post, and only then are the icon and count updated from doneIcon() and countText(). Subclasses
 * change the request, icon and text by overriding those three methods.
 */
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
    /**
     * Package-visible so that subclasses can reach postId and post in their overrides.
     */
    final PostDetailActivity activity;
    private final ImageView icon;
    private final TextView count;

    PostDetailLikeListener(PostDetailActivity activity, ImageView icon, TextView count) {
        this.activity = activity;
        this.icon = icon;
        this.count = count;
    }

    @Override
    public void onClick(View v) {
        send(new PostDetailReloadCallback(activity) {
            @Override
            public void onSuccess(JSONObject response) {
                // Must run first: it sets activity.post from the response, and countText() then
                // reads it; swapping the order would show the old count.
                super.onSuccess(response);
                icon.setImageResource(doneIcon());
                count.setText(countText());
            }
        });
    }

    /**
     * Hook for the request; the callback passed in must reach onSuccess for the icon and count to
     * change.
     */
    void send(ResultCallback callback) {
        ApiController.getInstance(activity).likePost(activity.postId, callback);
    }

    int doneIcon() {
        return R.drawable.liked;
    }

    String countText() {
        return activity.getString(R.string.like_num, activity.post.likeVal);
    }
}
