/*
 * Fetches fate readings and masters a page at a time by posting page and rows to endpoints under
 * app/fate/. A single instance, made on first use, sends every request through BaseController.post
 * and hands the result to the caller's ResultCallback.
 */
package com.elbenia.rili.api;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.controller.BaseController;
import com.elbenia.rili.controller.ResultCallback;
import com.loopj.android.http.RequestParams;

/**
 * The fate readings and the masters (app/fate/...), a page at a time.
 */
public class FateApi extends BaseController {
    private static String urlPrefix = "app/fate/";
    private static FateApi instance;

    /**
     * Made on the first call with AppContext.baseContext, so this needs AppContext.onCreate to
     * have run first.
     */
    public static FateApi getInstance() {
        if (instance == null) {
            instance = new FateApi();
        }
        return instance;
    }

    private FateApi() {
        super(AppContext.baseContext);
    }

    public void getFateList(int page, int rows, ResultCallback callback) {
        post(urlPrefix + "findFateList", page(page, rows), callback);
    }

    public void getMasterList(int page, int rows, ResultCallback callback) {
        post(urlPrefix + "findMasterList", page(page, rows), callback);
    }

    /**
     * Both list requests send the same two form fields, the page number and the page size.
     */
    private static RequestParams page(int page, int rows) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        return params;
    }
}
