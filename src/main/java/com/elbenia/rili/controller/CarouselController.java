/*
 * Reads the carousel list and reports a click on one carousel item through the inherited POST
 * path.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class CarouselController extends BaseController {
    private static String urlPrefix = "app/carousel/";

    public CarouselController(Context context) {
        super(context);
    }

    public void findCarousels(ResultCallback callback) {
        RequestParams params = new RequestParams();
        post(urlPrefix + "findCarousel", params, callback);
    }

    /**
     * Only the carouselId is added here; the common fields are appended by doPost.
     */
    public void clickCarousel(String carouselId,ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("carouselId", carouselId);
        post(urlPrefix + "clickCarousel", params, callback);
    }
}
