/*
 * Requests the system configuration by posting an empty parameter set to
 * app/sysConfig/initSysConfig through the inherited post, with the reply going to the caller's
 * ResultCallback; getInstance keeps one instance built with the first context.
 */
package com.elbenia.rili.controller;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.elbenia.rili.AppContext;
import com.umeng.analytics.MobclickAgent;

public class SystemConfigController extends BaseController {
    private static String configPath = "app/sysConfig/";
    private static SystemConfigController instance = null;

    public static SystemConfigController getInstance(Context context) {
        if (instance == null) {
            instance = new SystemConfigController(context);
        }
        return instance;
    }

    public SystemConfigController(Context context) {
        super(context);
    }

    public void fetchSysConfig(ResultCallback resultCallback) {
        RequestParams params = new RequestParams();

        String url = configPath + "initSysConfig";
        post(url, params, resultCallback);
        // Checked after post returns, so an empty AppContext.version never stops the request.
        if (TextUtils.isEmpty(AppContext.version)) {
            MobclickAgent.a(AppContext.baseContext, "initSysConfig 处clientVersion为空");
        }
    }
}
