/*
 * Builds FontChances records from JSON, singly or from an array; createTime arrives as text and is
 * converted to an int through DateUtils.parseTime.
 */
package com.elbenia.rili.bean;

import android.text.TextUtils;

import com.elbenia.rili.utils.DateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FontChances {

    public int rtfcId;
    public int createTime;

    public static FontChances parseObjectFromJSON(JSONObject jsonObj) {
        FontChances result;
        if (jsonObj == null) {
            result = null;
        } else {
            result = new FontChances();
            result.rtfcId = jsonObj.optInt("rtfcId");
            String createTime = jsonObj.optString("createTime");
            // An absent key makes optString return an empty string, so parsing is skipped and
            // createTime keeps its default 0.
            if (!TextUtils.isEmpty(createTime)) {
                result.createTime = DateUtils.parseTime(createTime);
            }
        }
        return result;
    }

    public static ArrayList<FontChances> parseListFromJSON(JSONArray arrayJSON) {
        ArrayList<FontChances> result = new ArrayList<>();
        if (arrayJSON != null) {
            int len = arrayJSON.length();
            for (int i = 0; i < len; i++) {
                // Non-object entries parse to null and are still added, which keeps list indexes
                // aligned with the array.
                result.add(parseObjectFromJSON(arrayJSON.optJSONObject(i)));
            }
        }
        return result;
    }

}
