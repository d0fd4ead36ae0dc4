package com.elbenia.rili.bean;

import org.json.JSONObject;

/**
 * The signed-in user.
 */
public class User {
    public static int GIRL = 0;

    public String userId;
    public String nickName;
    public String imageUrl;

    /**
     * Returns null for null json.
     */
    public static User parseObjectFromJSON(JSONObject json) {
        User user = null;
        if (json != null) {
            user = new User();
            user.userId = json.optString("userId");
            user.nickName = json.optString("nickName");
            user.imageUrl = json.optString("imageUrl");
        }
        return user;
    }
}
