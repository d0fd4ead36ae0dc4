/*
 * Builds requests under the app/test/ path: each method fills a RequestParams and hands it, with
 * the callback, to the inherited post. The four list methods are paged through page and rows, and
 * getTwoPeopleRelation sends two birthday strings and a type. One shared instance holds the first
 * context passed to getInstance.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class TestController extends BaseController {
    private static String testPath = "app/test/";
    private static TestController instance = null;

    public static TestController getInstance(Context context) {
        if (instance == null) {
            instance = new TestController(context);
        }
        return instance;
    }

    public TestController(Context context) {
        super(context);
    }

    /**
     * Sends pageNum as page and rows as rows; the server path decides which list comes back.
     */
    public void getTestList(int pageNum, int rows, ResultCallback resultCallback) {
        RequestParams params = new RequestParams();
        params.put("page", pageNum);
        params.put("rows", rows);

        String url = testPath + "findTestList";
        post(url, params, resultCallback);
    }

    public void getMyTestList(int pageNum, int rows, ResultCallback resultCallback) {
        RequestParams params = new RequestParams();
        params.put("page", pageNum);
        params.put("rows", rows);

        String url = testPath + "findMyTestList";
        post(url, params, resultCallback);
    }

    public void getTestClassifyList(int pageNum, int rows, ResultCallback resultCallback) {
        RequestParams params = new RequestParams();
        params.put("page", pageNum);
        params.put("rows", rows);

        String url = testPath + "findTestClassifyList";
        post(url, params, resultCallback);
    }

    /**
     * Example: tcId "7", pageNum 2 and rows 20 send tcId=7, page=2 and rows=20 to
     * app/test/findTestListByTcId.
     */
    public void getTestListByTcId(String tcId, int pageNum, int rows, ResultCallback resultCallback) {
        RequestParams params = new RequestParams();
        params.put("tcId", tcId);
        params.put("page", pageNum);
        params.put("rows", rows);

        String url = testPath + "findTestListByTcId";
        post(url, params, resultCallback);
    }

    public void getTwoPeopleRelation(String myBirthday, String yourBirthday, int type, ResultCallback resultCallback) {
        RequestParams params = new RequestParams();
        params.put("myBirthday", myBirthday);
        params.put("yourBirthday", yourBirthday);
        // The type argument is sent under the parameter name index, not type.
        params.put("index", type);

        String url = testPath + "twoPeopleRelation";
        post(url, params, resultCallback);
    }
}
