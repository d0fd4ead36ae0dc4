/*
 * Lists and submits user feedback through the inherited post path. Feedback can be text, an image
 * URL or an image file. Text is sent as type 0 and images as type 1. The instance is shared lazily
 * through getInstance.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.io.File;

public class FeedBackController extends BaseController {
    private static String urlPrefix = "app/feedback/";

    private static FeedBackController instance = null;

    /**
     * The instance is created on the first call and keeps that first Context. Later arguments are
     * ignored.
     */
    public static FeedBackController getInstance(Context context) {
        if (instance == null) {
            instance = new FeedBackController(context);
        }

        return instance;
    }

    public FeedBackController(Context context) {
        super(context);
    }

    public void findFeedback(int pageIndex, int pageSize, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        params.put("rows", pageSize);
        post(urlPrefix + "findFeedback", params, callback);
    }

    public void addTextFeedback(String content, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("content", content);
        // type 0 marks text feedback. The same content key carries image data for type 1.
        params.put("type", 0);
        post(urlPrefix + "addFeedback", params, callback);
    }

    /**
     * The image URL is sent under content with type 1, along with its pixel width and height.
     */
    public void addImageFeedback(String imageUrl, int imageWidth, int imageHeight,
                                 ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("content", imageUrl);
        params.put("type", 1);
        params.put("width", imageWidth);
        params.put("height", imageHeight);
        post(urlPrefix + "addFeedback", params, callback);
    }

    /**
     * The file goes under content, the same key the URL variant uses for the image address. A null
     * file sends type and size without content; a file that cannot be read is reported to the
     * callback and nothing is sent.
     */
    public void addFileFeedback(File file, int imageWidth, int imageHeight, ResultCallback callback) {
        // Width, height and type are set before the file step, so they are already in place when a
        // null file is skipped.
        RequestParams params = new RequestParams();
        params.put("width", imageWidth);
        params.put("height", imageHeight);
        params.put("type", 1);
        try {
            if (file != null) {
                params.put("content", file);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onFailure(ex);
            return;
        }

        post(urlPrefix + "addFeedback", params, callback);
    }
}
