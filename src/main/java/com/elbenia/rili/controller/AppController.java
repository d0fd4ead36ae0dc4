/*
 * Requests a paged application list from the server through the shared POST path inherited from
 * BaseController.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class AppController extends BaseController {
    private static String urlPrefix = "app/application/";

    private static AppController instance = null;

    /**
     * The instance is created on the first call and keeps the Context passed then. Contexts passed
     * on later calls are ignored.
     */
    public static AppController getInstance(Context context) {
        if (instance == null) {
            instance = new AppController(context);
        }

        return instance;
    }

    public AppController(Context context) {
        super(context);
    }

    public void findApplications(int pageIndex, int pageSize, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // The page index and size are sent under the keys page and rows, the same paging keys the
        // other controllers use.
        params.put("page", pageIndex);
        params.put("rows", pageSize);
        post(urlPrefix + "findApplication", params, callback);
    }
}
