/*
 * Parses posts and replies from the server's JSON. parseListFromJSON maps each array entry through
 * parseObjectFromJSON, which hands the imageList array to YSRLImage.parseListFromJSON, so a post
 * without pictures gets an empty list rather than null. Missing strings read as empty and missing
 * counts as 0.
 */
package com.elbenia.rili.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A post in an interest group, or a reply to one: its author (nickName, avatar imageUrl), text,
 * pictures and counts. noReadCount is the replies its author has not read.
 */
public class YSRLPost {
    public String postId;
    public String userId;
    public String nickName;
    public String imageUrl;
    /**
     * Kept as the server's text; it is not parsed into a date here.
     */
    public String createTime;
    public String content;
    public ArrayList<YSRLImage> imageList;
    public int commentVal;
    public int likeVal;
    public int heheVal;
    public int noReadCount;

    /**
     * Returns null for null json.
     */
    public static YSRLPost parseObjectFromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        YSRLPost post = new YSRLPost();
        post.postId = json.optString("postId");
        post.userId = json.optString("userId");
        post.nickName = json.optString("nickName");
        post.imageUrl = json.optString("imageUrl");
        post.createTime = json.optString("createTime");
        post.content = json.optString("content");
        post.imageList = YSRLImage.parseListFromJSON(json.optJSONArray("imageList"));
        post.commentVal = json.optInt("commentVal");
        post.likeVal = json.optInt("likeVal");
        post.heheVal = json.optInt("heheVal");
        post.noReadCount = json.optInt("noReadCount");
        return post;
    }

    public static ArrayList<YSRLPost> parseListFromJSON(JSONArray array) {
        ArrayList<YSRLPost> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // An entry that is not a JSON object reaches parseObjectFromJSON as null, so the list
            // holds a null element at that position.
            list.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return list;
    }
}
