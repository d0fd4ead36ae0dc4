/*
 * Holds a test category, an id and a title, parsed from server JSON. The list parser maps each
 * array element through the single-object parser. Equality compares tcId only.
 */
package com.elbenia.rili.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestCategory {

	public String tcId;
	public String title;
	
	/**
	 * Returns null for a null object. Missing keys become empty strings.
	 */
	public static TestCategory parseObjectFromJSON(JSONObject json) {
	    TestCategory testCategory = null;
	    if (json != null) {
	    	testCategory = new TestCategory();
	    	testCategory.tcId = json.optString("tcId");
	    	testCategory.title = json.optString("title");
		}
		return testCategory;
	}
	
	public static ArrayList<TestCategory> parseListFromJSON(JSONArray jsonArrays) {
        ArrayList<TestCategory> testCategorys = new ArrayList<TestCategory>();
	    if (jsonArrays != null) {
	    	int length = jsonArrays.length();
	    	for (int i = 0; i < length; i++) {
	    		// A non-object element comes back as null, and that null is added as a list entry.
	    		JSONObject jsonObject = jsonArrays.optJSONObject(i);
	    		TestCategory testCategory = parseObjectFromJSON(jsonObject);
	    		testCategorys.add(testCategory);
	    	}
	    }
        
        return testCategorys;
    }
	
    //重写equals方法
	@Override
	public boolean equals(Object o) {
        // Only tcId is compared. A parsed category always has a non-null tcId, because optString
        // never returns null.
        return o != null && o instanceof TestCategory && ((TestCategory)o).tcId.equals(this.tcId);
    }
}
