/*
 * A list entry for a fate reading or a master, parsed from a JSON array. A null array gives an
 * empty list.
 */
package com.elbenia.rili.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A fate reading or a master, as the lists show it: its name, picture and a line about it.
 */
public class FateItem {
    public String itemId;
    public String itemName;
    public String imageUrl;
    public String intro;

    public static ArrayList<FateItem> parseListFromJSON(JSONArray array) {
        ArrayList<FateItem> list = new ArrayList<>();
        // The array null check is inside the loop condition, so a null array skips the loop and
        // gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            FateItem item = new FateItem();
            item.itemId = json.optString("itemId");
            item.itemName = json.optString("itemName");
            item.imageUrl = json.optString("imageUrl");
            item.intro = json.optString("intro");
            list.add(item);
        }
        return list;
    }
}
