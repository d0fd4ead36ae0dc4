/*
 * A feature the buyer fills in, parsed from a JSON array together with its options. The buyer's
 * value, content, is not read from JSON and stays null until it is set.
 */
package com.elbenia.rili.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A feature of an item that the buyer fills in: one of its options, or a date (type "date").
 */
public class Features {
    public String featureId;
    public String featureName;
    /** "date" for a date and hour; anything else ("option") takes one of the options. */
    public String type;
    public ArrayList<String> options = new ArrayList<>();
    /** The buyer's value. */
    public String content;

    public static ArrayList<Features> parseListFromJSON(JSONArray array) {
        ArrayList<Features> list = new ArrayList<>();
        // A null array gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            Features feature = new Features();
            feature.featureId = json.optString("featureId");
            feature.featureName = json.optString("featureName");
            feature.type = json.optString("type");
            JSONArray options = json.optJSONArray("options");
            // A missing options array leaves the list empty, never null.
            for (int k = 0; options != null && k < options.length(); k++) {
                feature.options.add(options.optString(k));
            }
            list.add(feature);
        }
        return list;
    }
}
