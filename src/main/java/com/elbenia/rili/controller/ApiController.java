/*
 * Sends the app's interest group and post requests. Each method packs its arguments into
 * RequestParams, using page() for the paging keys of lists, and hands the path under urlPrefix,
 * together with the caller's ResultCallback, to the inherited post; the answer then reaches that
 * callback. One shared instance comes from getInstance and is created on the first call with that
 * call's Context.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * The interest groups (app/interest/...) and their posts (app/post/...).
 */
public class ApiController extends BaseController {
    private static String urlPrefix = "app/";
    private static ApiController instance;

    /**
     * Later calls return the first instance and ignore their Context argument.
     */
    public static ApiController getInstance(Context context) {
        if (instance == null) {
            instance = new ApiController(context);
        }
        return instance;
    }

    public ApiController(Context context) {
        super(context);
    }

    /**
     * Returns a fresh params object holding one key; callers add further keys to it before
     * sending.
     */
    private static RequestParams params(String key, String value) {
        RequestParams params = new RequestParams();
        params.put(key, value);
        return params;
    }

    /**
     * page and rows are sent as given, with no check; their counting base is whatever the server
     * uses.
     */
    private static RequestParams page(int page, int rows) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        return params;
    }

    /**
     * A page of the groups; the ones the user follows when mine is set.
     */
    public void findInterestGroupList(boolean mine, int page, int rows, ResultCallback callback) {
        // mine only picks the endpoint; both endpoints receive the same paging keys.
        post(urlPrefix + (mine ? "interest/findMyInterestGroupList" : "interest/findInterestGroupList"), page(page, rows), callback);
    }

    public void getInterestGroup(String userId, String groupId, ResultCallback callback) {
        RequestParams params = params("groupId", groupId);
        params.put("userId", userId);
        post(urlPrefix + "interest/getInterestGroup", params, callback);
    }

    /**
     * Follows the group, or stops following it.
     */
    public void attentionGroup(String groupId, boolean attention, ResultCallback callback) {
        RequestParams params = params("groupId", groupId);
        // The flag is sent as 1 to follow and 0 to stop following.
        params.put("isAttention", attention ? 1 : 0);
        post(urlPrefix + "interest/attentionGroup", params, callback);
    }

    /**
     * A page of a group's posts, newest first, with the group; the user's own posts, with the
     * count of replies not read, when mine is set.
     */
    public void findPostList(String groupId, boolean mine, int page, int rows, ResultCallback callback) {
        RequestParams params = page(page, rows);
        // For mine, groupId is not sent at all, so callers may pass null in that case.
        if (!mine) {
            params.put("groupId", groupId);
        }
        post(urlPrefix + (mine ? "post/findMyPostList" : "post/findPostList"), params, callback);
    }

    public void getPostDetail(String postId, String userId, ResultCallback callback) {
        RequestParams params = params("postId", postId);
        params.put("userId", userId);
        post(urlPrefix + "post/getPostDetail", params, callback);
    }

    /**
     * A page of a post's replies, newest first, with the post.
     */
    public void findCommentList(String postId, int page, int rows, ResultCallback callback) {
        // The reply list is paged like the other lists, with postId added to the paging keys.
        RequestParams params = page(page, rows);
        params.put("postId", postId);
        post(urlPrefix + "post/findCommentList", params, callback);
    }

    public void likePost(String postId, ResultCallback callback) {
        post(urlPrefix + "post/likePost", params("postId", postId), callback);
    }

    public void hehePost(String postId, ResultCallback callback) {
        post(urlPrefix + "post/hehePost", params("postId", postId), callback);
    }

    public void replyPost(String postId, String content, ResultCallback callback) {
        RequestParams params = params("postId", postId);
        params.put("content", content);
        post(urlPrefix + "post/replyPost", params, callback);
    }

    /**
     * A new post, into the group when one is given.
     */
    public void addPost(String groupId, String content, ResultCallback callback) {
        RequestParams params = params("content", content);
        // With a null groupId the key is left out and only the content is sent.
        if (groupId != null) {
            params.put("groupId", groupId);
        }
        post(urlPrefix + "post/addPost", params, callback);
    }

    public void deletePost(String postId, ResultCallback callback) {
        post(urlPrefix + "post/deletePost", params("postId", postId), callback);
    }
}
