/*
 * Builds the list of a post's pictures from a JSON array, keeping array order; YSRLPost calls it
 * for its imageList.
 */
package com.elbenia.rili.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A picture of a post: its address and size in pixels.
 */
public class YSRLImage {
    public String filePath;
    public int width;
    public int height;

    public static ArrayList<YSRLImage> parseListFromJSON(JSONArray array) {
        ArrayList<YSRLImage> list = new ArrayList<>();
        // The null check sits in the loop condition, so a null array skips the loop and returns an
        // empty list; missing sizes read as 0.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            YSRLImage image = new YSRLImage();
            image.filePath = json.optString("filePath");
            image.width = json.optInt("width");
            image.height = json.optInt("height");
            list.add(image);
        }
        return list;
    }
}
