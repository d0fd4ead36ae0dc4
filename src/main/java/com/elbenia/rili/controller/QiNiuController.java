package com.elbenia.rili.controller;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.elbenia.rili.AppConfig;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.utils.DateUtils;
import com.elbenia.rili.utils.LogUtils;
import com.elbenia.rili.utils.Md5Utils;
import com.elbenia.rili.utils.PrefUtils;

import java.io.File;

/**
 * Uploads with its own client, apart from BaseController, so none of the common parameters are
 * added.
 */
public class QiNiuController {
    private static String uploadUrl = AppConfig.uploadUrl;

    private String uploadToken;

    private static AsyncHttpClient httpClient = createHttpClient();

    protected Context context;
    public QiNiuController(Context context) {
        this.context = context;
    }

    /**
     * Throws when offline, but only if a context was given. The token is read from preferences
     * only while the cached value is empty.
     */
    private void ensureToken() throws NetworkErrorException {
        if (context != null && !AppContext.isNetworkConnected()) {
            throw new NetworkErrorException();
        }

        if (TextUtils.isEmpty(uploadToken)) {
            uploadToken = PrefUtils.getString("qiniu_token");
        }
    }

    public void upload(RequestParams params, ResultCallback callback){
        try {
            ensureToken();
            if (params == null) {
                params = new RequestParams();
            }
            params.put("token",uploadToken);
        }catch (NetworkErrorException ex){
            callback.onFailure(ex);
            return;
        } finally {
            // the params carry the upload token, so they are not logged
            LogUtils.log("QiNiuController asyncPost request qiniu: URL = " + uploadUrl);
        }
        httpClient.post(uploadUrl, params, callback);
    }

    private static AsyncHttpClient createHttpClient() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(10 * 1000);
        return httpClient;
    }

    /**
     * 七牛上传文件接口
     * @param key  文件的路径
     * @param file
     * @param callback
     */
    public void uploadFile(String key, File file, ResultCallback callback) {
        // A null file is left out. A file that cannot be read is reported to the callback, and
        // nothing is uploaded.
        RequestParams params = new RequestParams();
        params.put("key", key);
        try {
            if (file != null) {
                params.put("file", file);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            callback.onFailure(ex);
            return;
        }

        upload(params, callback);
    }

    /**
     * Build real path on the qiniu server
     * @param shortPath image path
     * @return "/" + date folder + "/" + md5(userId + shortPath) + ".jpg", or null when shortPath is empty
     */
    public String buildImagePath(String shortPath) {
        // The same user, shortPath and day always give the same path. The extension is .jpg
        // whatever shortPath ends with.
        String path = null;
        if (!TextUtils.isEmpty(shortPath)) {
            String firstPathKey = DateUtils.getDateFolder(); // 日期文件夹
            String imageFile = AppContext.userId + shortPath;
            String md5Key = Md5Utils.encode(imageFile);
            path = new StringBuilder("/").append(firstPathKey).append("/").append(md5Key).append(".jpg").toString();
        }

        return path;
    }
}
