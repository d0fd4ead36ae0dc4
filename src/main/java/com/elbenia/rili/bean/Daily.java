/*
 * A daily article parsed from server JSON, with its children parsed recursively through the same
 * method. A missing field becomes an empty string or 0, and a missing child array becomes an empty
 * list.
 */
package com.elbenia.rili.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A daily article: a web page (TYPE_WEB) or a page of its own text, with the dailies grouped under
 * it.
 */
public class Daily {
    /**
     * Compared with type; any other value means the article is shown from its own text.
     */
    public static final int TYPE_WEB = 1;

    public String dailyId;
    public String title;
    public String imageUrl;
    /** A server time, yyyy-MM-dd HH:mm:ss. */
    public String createTime;
    public int type;
    public String linkUrl;
    public String dailyType;
    /** 1 when the user has collected it. */
    public int isCollection;
    public String description;
    public ArrayList<Daily> childrenDailys = new ArrayList<>();

    /**
     * Returns null for null json.
     */
    public static Daily parseObjectFromJSON(JSONObject json) {
        Daily daily = null;
        if (json != null) {
            daily = new Daily();
            daily.dailyId = json.optString("dailyId");
            daily.title = json.optString("title");
            daily.imageUrl = json.optString("imageUrl");
            daily.createTime = json.optString("createTime");
            daily.type = json.optInt("type");
            daily.linkUrl = json.optString("linkUrl");
            daily.dailyType = json.optString("dailyType");
            daily.isCollection = json.optInt("isCollection");
            // Recursive, so children can have children; a missing array gives an empty list, never
            // null.
            daily.childrenDailys = parseListFromJSON(json.optJSONArray("childrenDailys"));
        }
        return daily;
    }

    public static ArrayList<Daily> parseListFromJSON(JSONArray array) {
        ArrayList<Daily> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // An entry that is not an object gives null from optJSONObject, and so a null
                // entry in the list.
                list.add(parseObjectFromJSON(array.optJSONObject(i)));
            }
        }
        return list;
    }
}
