/*
 * An interest group and some of its followers, parsed from server JSON. Each follower is parsed by
 * User.parseObjectFromJSON, and a null group array gives an empty list.
 */
package com.elbenia.rili.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An interest group (兴趣小组): its name, picture, how many follow it (attentionVal) and some
 * of them (userList), and whether the user follows it (isAttention 1).
 */
public class InterestGroup {
    public String igId;
    public String igName;
    public String imageUrl;
    public int isAttention;
    public int attentionVal;
    public ArrayList<User> userList;

    /**
     * Returns null for null json.
     */
    public static InterestGroup parseObjectFromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        InterestGroup group = new InterestGroup();
        group.igId = json.optString("igId");
        group.igName = json.optString("igName");
        group.imageUrl = json.optString("imageUrl");
        group.isAttention = json.optInt("isAttention");
        group.attentionVal = json.optInt("attentionVal");
        // Always made, so userList is never null once parsed, even when the array is missing.
        group.userList = new ArrayList<>();
        JSONArray users = json.optJSONArray("userList");
        for (int i = 0; users != null && i < users.length(); i++) {
            group.userList.add(User.parseObjectFromJSON(users.optJSONObject(i)));
        }
        return group;
    }

    public static ArrayList<InterestGroup> parseListFromJSON(JSONArray array) {
        ArrayList<InterestGroup> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // A non-object entry passes null and so adds null.
            list.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return list;
    }
}
