/*
 * Turns a JSON array of banner objects into Market instances, one per entry and in array order; a
 * null array gives an empty list, never null.
 */
package com.elbenia.rili.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A market banner: its picture and the page it links to.
 */
public class Market {
    public String marketId;
    public String imageUrl;
    public String linkUrl;

    public static ArrayList<Market> parseListFromJSON(JSONArray array) {
        ArrayList<Market> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Missing keys read as empty strings through optString, so for an object entry the
                // three fields are never null.
                JSONObject json = array.optJSONObject(i);
                Market market = new Market();
                market.marketId = json.optString("marketId");
                market.imageUrl = json.optString("imageUrl");
                market.linkUrl = json.optString("linkUrl");
                list.add(market);
            }
        }
        return list;
    }
}
