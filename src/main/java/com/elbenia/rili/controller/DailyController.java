/*
 * Sends the daily article requests: a page of dailies or of the collected ones, a click report,
 * and one daily's detail. Each method builds its own RequestParams and posts it under urlPrefix
 * with the caller's callback; one shared instance comes from getInstance.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class DailyController extends BaseController {
    private static String urlPrefix = "app/daily/";
    private static DailyController instance;

    public static DailyController getInstance(Context context) {
        if (instance == null) {
            instance = new DailyController(context);
        }
        return instance;
    }

    public DailyController(Context context) {
        super(context);
    }

    /**
     * A page of the dailies, newest first; the user's collected ones when collected is set.
     */
    public void findDailyList(boolean collected, int page, int rows, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        // collected only switches the endpoint; both lists send the same paging keys.
        post(urlPrefix + (collected ? "findCollectDailyList" : "findDailyList"), params, callback);
    }

    public void reportDailyClick(String dailyId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("dailyId", dailyId);
        // The report goes to clickDaily with only the dailyId, and the callback receives the
        // answer.
        post(urlPrefix + "clickDaily", params, callback);
    }

    public void getDailyDetail(String dailyId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("dailyId", dailyId);
        post(urlPrefix + "getDailyDetail", params, callback);
    }
}
