/*
 * Success callback that takes the post object from a server response and hands it to show().
 * show() stores the post on the screen, rebinds the views and shows the top bar's right side only
 * to the post's author. Failures are left to FailureToastCallback.
 */
package com.elbenia.rili.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.YSRLPost;

import org.json.JSONObject;

/**
 * The post from the server, shown.
 */
class PostDetailReloadCallback extends FailureToastCallback {
    /**
     * Package-visible for subclasses, such as the callback built by the like listener.
     */
    final PostDetailActivity activity;

    PostDetailReloadCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The parsed "post" object, whatever the parse returns, replaces activity.post.
        show(activity, YSRLPost.parseObjectFromJSON(response.optJSONObject("post")));
    }

    /**
     * Shows the post; its author, and only its author, gets the top bar's delete.
     */
    static void show(PostDetailActivity activity, YSRLPost post) {
        // bindPost() takes no argument, so the post is stored on the screen before it is called.
        activity.post = post;
        activity.bindPost();
        // Example: logged in as user 7 and viewing a post by user 7 gives true; when logged out or
        // when post is null, it gives false.
        boolean mine = post != null && AppContext.isLogin && TextUtils.equals(post.userId, AppContext.userId);
        activity.findViewById(R.id.topbar_right_layout).setVisibility(mine ? View.VISIBLE : View.GONE);
    }
}
