/*
 * Handles shaking for signs over the inherited POST path: refresh, asking with a type and sign
 * count, paging past results and recording a like.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class ShakingController extends BaseController {
    private static String urlPrefix = "app/shaking/";

    public ShakingController(Context context) {
        super(context);
    }

    public void flushShaking(ResultCallback callback) {
        RequestParams params = new RequestParams();
        post(urlPrefix + "flushShaking", params, callback);
    }

    /**
     * @param typeId id
     * @param count 签数量
     * @param callback callback
     */
    public void askShaking(int typeId, int count, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // typeId is sent as type and count as signCount.
        params.put("type", typeId);
        params.put("signCount", count);
        post(urlPrefix + "askShaking", params, callback);
    }

    public void findShaking(int pageIndex, int pageSize, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // The page index and size use the shared keys page and rows.
        params.put("page", pageIndex);
        params.put("rows", pageSize);
        post(urlPrefix + "findShaking", params, callback);
    }

    public void likeShaking(String msgId, int likeStatus, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // The message id is sent under shakId, and likeStatus goes as isLike.
        params.put("shakId", msgId);
        params.put("isLike", likeStatus);
        post(urlPrefix + "isLike", params, callback);
    }
}
