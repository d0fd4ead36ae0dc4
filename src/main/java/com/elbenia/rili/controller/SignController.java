/*
 * Reads the sign-in state, refreshes it and fetches the unread message count through the inherited
 * POST path. The user is identified only by the common userId parameter.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 每日签到
 *
 */
public class SignController extends BaseController {
	private static String urlPrefix = "app/sign/";
	
	public SignController(Context context) {
		super(context);
	}
	
	/**
	 * No parameters are added here, so the server tells users apart by the userId that doBase
	 * adds.
	 */
	public void getSignByUserId(ResultCallback callback) {
		RequestParams params = new RequestParams();

		post(urlPrefix + "signByUserId", params, callback);
	}
	
	public void flushSign(ResultCallback callback) {
		RequestParams params = new RequestParams();

		post(urlPrefix + "flushSign", params, callback);
	}
	
	public void getNoReadMessageCount(ResultCallback callback) {
		RequestParams params = new RequestParams();

		post(urlPrefix + "getNoReadMessageCount", params, callback);
	}
}
