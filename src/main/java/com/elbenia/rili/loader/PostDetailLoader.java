/*
 * Asks findCommentList for a post's replies ten rows a page and, from each page's JSON, keeps the
 * post object in post while the comments array becomes the rows.
 */
package com.elbenia.rili.loader;

import android.content.Context;

import com.elbenia.rili.bean.YSRLPost;
import com.elbenia.rili.controller.ApiController;
import com.elbenia.rili.controller.ResultCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A post's replies, newest first, ten a page, with the post.
 */
public class PostDetailLoader extends PageListLoader<YSRLPost> {
    private final String mPostId;
    /** The post, as the last page brought it. */
    public YSRLPost post;

    public PostDetailLoader(Context context, String postId) {
        super(context, 10);
        mPostId = postId;
    }

    @Override
    protected void request(int page, int rows, ResultCallback callback) {
        ApiController.getInstance(mContext).findCommentList(mPostId, page, rows, callback);
    }

    @Override
    protected ArrayList<YSRLPost> parse(JSONObject json) {
        // Set again on every page parsed, so post holds whatever the latest response carried;
        // without a "post" key, optJSONObject hands null to parseObjectFromJSON.
        post = YSRLPost.parseObjectFromJSON(json.optJSONObject("post"));
        return YSRLPost.parseListFromJSON(json.optJSONArray("comments"));
    }
}
