/*
 * Fetches the lucky month and lucky day data through the inherited POST path, using full paths
 * instead of a shared prefix.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/*
 * desc:吉养月和吉养日Controller
 */
public class LuckyController extends BaseController {

    private static LuckyController instance = null;

    public LuckyController(Context context) {
        super(context);
    }

    public void findLuckyMonth( ResultCallback callback) {
        RequestParams params = new RequestParams();
        // The request carries no parameters beyond the common ones.
        post("app/luckymonth/findLuckymonth", params, callback);
    }

    public void findLuckyDay( ResultCallback callback) {
        RequestParams params = new RequestParams();
        post("app/luckyday/findLuckydayAlias", params, callback);
    }
}
