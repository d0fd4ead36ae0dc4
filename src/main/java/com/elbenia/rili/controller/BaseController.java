/*
 * Base class for every server controller. Subclasses build RequestParams and call post with a
 * relative path. doPost adds the common parameters, prefixes AppConfig.apiUrl and sends the
 * request through one shared asynchronous client. A network or login failure is passed to the
 * callback's onFailure instead of being sent.
 */
package com.elbenia.rili.controller;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.elbenia.rili.AppConfig;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.utils.LogUtils;

public class BaseController {
    /**
     * One client is shared by all controllers and created once, when the class loads.
     */
    private static AsyncHttpClient httpClient = createHttpClient();

    /**
     * 同步请求时使用
     */
    private static SyncHttpClient syncHttpClient = createSyncHttpClient();

    /**
     * Paths are matched as case-insensitive substrings. For example, "app/user/login" matches
     * "login". A match only changes the log message; the common parameters are still added.
     */
    private static String[] noSessionPaths = { "preLoginInit", "register", "login", "checkEmail",
            "checkNickname", "sendPasswordToEmail", "start", "getValidateCode",
            "resetPassword" };

    /**
     * The Context is used only as a flag. When it is null, the network check in prepareParams is
     * skipped.
     */
    protected Context context;
    public BaseController(Context context) {
        this.context = context;
    }

    /**
     * 以POST方式发送请求
     * @param path
     * @param params
     * @param callback
     */
    public void post(String path, RequestParams params, ResultCallback callback) {
        doPost(path, "", params, callback);
    }

    /**
     * Sends like post, for the requests answered through a JsonHandler.
     */
    protected void sendRequest(String path, RequestParams params, JsonHandler handler) {
        // The handler goes through the same doPost path, so it gets the same common parameters and
        // the same failure handling.
        doPost(path, "", params, handler);
    }

    public void doPost(String path,String extraRequestInfo, RequestParams params, ResultCallback callback) {
        // A null params object is replaced with a new one, because prepareParams writes into it.
        if (params == null)
            params = new RequestParams();

        try {
            // This must run before the post. If it throws, the request is never sent.
            prepareParams(params, path);
            httpClient.post(AppConfig.apiUrl + path, params, callback);
            LogUtils.log("asyncPost request: URL = " + AppConfig.apiUrl + path + "?" + params);
        } catch (NetworkErrorException ex) {
            // Checked failures from prepareParams reach the callback. Any other exception is only
            // printed, and the callback hears nothing.
            callback.onFailure(ex);
        } catch (NotLoginException ex){
            callback.onFailure(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充公共请求参数
     * @param params
     * @param path
     * @throws NetworkErrorException
     * @throws NotLoginException
     */
    private void prepareParams(RequestParams params, String path) throws NetworkErrorException,
            NotLoginException {
        // When a Context is present and there is no connection, a NetworkErrorException stops the
        // request before any parameter is added.
        if (context != null && !AppContext.isNetworkConnected()) {
            throw new NetworkErrorException();
        }

        // request param(登录用户id,app版本,手机类型,客户端版本)
        params.put("userId", AppContext.userId);
        // The version and telephoneType values are fixed strings. clientVersion comes from
        // AppContext.
        params.put("version", "2.1");
        params.put("telephoneType", "2");
        params.put("clientVersion", AppContext.version);
        // The loop stops at the first matching entry, so at most one line is logged per request.
        for (String noSessionPath : noSessionPaths) {
            if (path.toLowerCase().contains(noSessionPath.toLowerCase())) {
                // no session
                LogUtils.log("http request without session => " + AppConfig.apiUrl + path + "?"
                        + params.toString());
                break;
            }
        }

    }

    private static AsyncHttpClient createHttpClient() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // 10 * 1000 milliseconds gives a 10-second timeout.
        httpClient.setTimeout(10 * 1000);
        return httpClient;
    }

    private static SyncHttpClient createSyncHttpClient() {
        SyncHttpClient httpClient = new SyncHttpClient();
        httpClient.setTimeout(10 * 1000);
        return httpClient;
    }

}
