/*
 * Builds TestItem instances from a JSON array, one per entry and in array order, copying the four
 * string fields and the join count; a null array yields an empty list rather than null.
 */
package com.elbenia.rili.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A test (测试): its title, the people who took it, and its page.
 */
public class TestItem {
    public String testId;
    public String title;
    public String imageUrl;
    public String linkUrl;
    public int joinCount;

    public static ArrayList<TestItem> parseListFromJSON(JSONArray array) {
        ArrayList<TestItem> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                TestItem test = new TestItem();
                test.testId = json.optString("testId");
                test.title = json.optString("title");
                test.imageUrl = json.optString("imageUrl");
                test.linkUrl = json.optString("linkUrl");
                // optInt gives 0 when joinCount is missing or cannot be read as a number, so an
                // absent count reads as nobody having joined.
                test.joinCount = json.optInt("joinCount");
                list.add(test);
            }
        }
        return list;
    }
}
