/*
 * Holds a dream summary, an id plus its text, parsed from server JSON. The list parser maps each
 * array element through the single-object parser.
 */
package com.elbenia.rili.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dream {

	public String dreamId;
	public String content;
	
	/**
	 * Returns null only for a null object. Missing keys become empty strings.
	 */
	public static Dream parseObjectFromJSON(JSONObject json) {
	    Dream dream = null;
	    if (json != null) {
	    	dream = new Dream();
	    	dream.dreamId = json.optString("dreamId");
	    	dream.content = json.optString("content");
		}
		return dream;
	}
	
	public static ArrayList<Dream> parseListFromJSON(JSONArray jsonArrays) {
        ArrayList<Dream> dreams = new ArrayList<Dream>();
	    if (jsonArrays != null) {
	    	int length = jsonArrays.length();
	    	for (int i = 0; i < length; i++) {
	    		// A non-object element gives null here, and that null is added to the list as an
	    		// entry.
	    		JSONObject jsonObject = jsonArrays.optJSONObject(i);
	    		Dream dream = parseObjectFromJSON(jsonObject);
				dreams.add(dream);
	    	}
	    }
        
        return dreams;
    }
}
