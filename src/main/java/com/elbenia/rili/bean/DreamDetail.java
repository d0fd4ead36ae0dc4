/*
 * Holds the detailed reading for one dream, parsed from a single server JSON object.
 */
package com.elbenia.rili.bean;

import org.json.JSONObject;

public class DreamDetail {

	public String dreamId;
	public String content;
	public int dreamStyle;
	public String result;
	
	/**
	 * Returns null for a null object. A missing dreamStyle reads as 0, and missing text keys read
	 * as empty strings.
	 */
	public static DreamDetail parseObjectFromJSON(JSONObject json) {
	    DreamDetail dreamDetail = null;
	    if (json != null) {
	    	dreamDetail = new DreamDetail();
	    	dreamDetail.dreamId = json.optString("dreamId");
	    	dreamDetail.content = json.optString("content");
	    	dreamDetail.dreamStyle = json.optInt("dreamStyle");
	    	dreamDetail.result = json.optString("result");
		}
		return dreamDetail;
	}
}
