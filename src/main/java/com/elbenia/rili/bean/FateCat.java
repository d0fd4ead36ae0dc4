/*
 * Turns server JSON into FateCat records: parseListFromJSON walks an array and hands each entry to
 * parseObjectFromJSON. That method copies four fields with org.json's lenient opt getters, so an
 * absent key becomes an empty string or 0 rather than an error.
 */
package com.elbenia.rili.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FateCat {

    public String catId;
    public String imageUrl;
    public String name;
    public int sort;

    public static FateCat parseObjectFromJSON(JSONObject jsonObj) {
        FateCat bean = null;
        if (jsonObj != null) {
            bean = new FateCat();
            bean.catId = jsonObj.optString("catId");
            bean.imageUrl = jsonObj.optString("imageUrl");
            bean.name = jsonObj.optString("name");
            bean.sort = jsonObj.optInt("sort");
        }
        return bean;
    }

    public static ArrayList<FateCat> parseListFromJSON(JSONArray arrayObj) {
        ArrayList<FateCat> list = new ArrayList<>();
        if (arrayObj != null) {
            int len = arrayObj.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = arrayObj.optJSONObject(i);
                // A non-object entry gives a null JSONObject, so a null bean is added at that
                // position and the list size always equals the array length.
                FateCat bean = parseObjectFromJSON(jsonObject);
                list.add(bean);
            }
        }
        return list;
    }

}
