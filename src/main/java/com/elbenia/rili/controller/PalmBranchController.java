package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class PalmBranchController extends BaseController {
    /**
     * Endpoint names are appended directly, so this trailing slash is the only separator.
     */
    private static String basePath = "app/palmBranch/";

    public PalmBranchController(Context context) {
        super(context);
    }

    /**
     * get palm branch list
     *
     * @param type    list type
     * @param page    page number
     * @param rows    page size
     * @param handler response handler
     */
    public void findPalmBranchList(int type, int page, int rows, JsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("page", page);
        params.put("rows", rows);
        // Resolves to "app/palmBranch/findPalmBranchList".
        sendRequest(basePath + "findPalmBranchList", params, handler);
    }

}
