/*
 * Sends divination questions to the server, either as text or as a pair of images given by URL or
 * by file. It also pages through past divinations of three kinds and records a like. Every request
 * goes through the inherited post path.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.elbenia.rili.bean.DateTime;

import java.io.File;

public class DivController extends BaseController {
    private static String urlPrefix = "app/div/";

    public DivController(Context context) {
        super(context);
    }

    /**
     * type 0 marks a text message. The text is sent as word and the question as askSth.
     */
    public void addTextMessage(String text, String question, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("word",text);
        params.put("askSth",question);
        params.put("type",0);
        post(urlPrefix + "addMsg", params, callback);
    }

    /**
     * type 1 marks an image message. The left and right images are sent as URLs, each with its own
     * width and height.
     */
    public void addImageUrlsMessage(String question, String leftUri, String rightUri, String birthday,
                                    int leftWidth, int leftHeight, int rightWidth, int rightHeight, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("askSth",question);
        params.put("type",1);
        params.put("leftUrl", leftUri);
        params.put("rightUrl", rightUri);
        params.put("birthday", birthday);
        params.put("lWidth", leftWidth);
        params.put("lHeight", leftHeight);
        params.put("rWidth", rightWidth);
        params.put("rHeight", rightHeight);
        post(urlPrefix + "addMsg", params, callback);
    }

    /**
     * A null file is left out. A file that cannot be read is reported to the callback and nothing
     * is posted.
     */
    public void addImageFilesMessage(String question, File leftFile, File rightFile, String birthday,
                                     ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("askSth",question);
        // Both files are added inside one try. If the right file fails after the left one was
        // added, nothing is posted and the callback gets the failure.
        try {
            if (leftFile != null) {
                params.put("lImage",leftFile);
            }

            if (rightFile != null) {
                params.put("rImage",rightFile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onFailure(ex);
            return;
        }

        // The file variant sends type 1, like the URL variant, but it sends no image sizes.
        params.put("type",1);
        params.put("birthday", birthday);
        post(urlPrefix + "addMsg", params, callback);
    }

    public void findDivinationList(int pageIndex, int pageSize, DateTime dateTime,
                                   ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        params.put("rows", pageSize);
        // dateTime must not be null, because its month string is read here. The server receives a
        // month, not a single day.
        params.put("date", dateTime.toMonthString());
        post(urlPrefix + "findDivinationList", params, callback);
    }

    public void findFontDivinationList(int pageIndex, int pageSize, DateTime dateTime,
                                   ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        params.put("rows", pageSize);
        params.put("date", dateTime.toMonthString());
        // The request is the same as findDivinationList and differs only in the server path.
        post(urlPrefix + "findDivinationTestFontList", params, callback);
    }

    public void findPalmDivinationList(int pageIndex, int pageSize, DateTime dateTime,
                                   ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        params.put("rows", pageSize);
        params.put("date", dateTime.toMonthString());
        // The request is the same as the font list and differs only in the server path.
        post(urlPrefix + "findDivinationTestPalmList", params, callback);
    }

    public void likeDivination(String msgId, int likeStatus, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // The message id is sent under the key dtId, and likeStatus goes as isLike.
        params.put("dtId", msgId);
        params.put("isLike", likeStatus);
        post(urlPrefix + "isLike", params, callback);
    }
}
