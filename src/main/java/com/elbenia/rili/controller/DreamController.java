/*
 * Searches dreams by keyword and fetches one dream by its id through the inherited POST path. The
 * path prefix here has no app/ segment, unlike the other controllers.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class DreamController extends BaseController {
	private static String urlPrefix = "dream/";
	
	public DreamController(Context context) {
		super(context);
	}
	
	public void searchDream(String keyWord,ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("keyWord", keyWord);
		
		post(urlPrefix + "searchDream", params, callback);
	}
		
	/**
	 * The id is sent as dreamId to the searchDreamForId path.
	 */
	public void searchDreamById(String dreamId,ResultCallback callback) {			
		RequestParams params = new RequestParams();
		params.put("dreamId", dreamId);
		
		post(urlPrefix + "searchDreamForId", params, callback);
	}
}
