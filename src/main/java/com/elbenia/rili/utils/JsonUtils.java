/*
 * Parses text into an org.json object, so a caller gets an empty object rather than a
 * JSONException.
 */
package com.elbenia.rili.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * The object the text holds; an empty one when it is not JSON.
     */
    public static JSONObject toJSONObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            // Text that is not a JSON object, such as "[1]" or plain words, ends here.
            return new JSONObject();
        }
    }
}
