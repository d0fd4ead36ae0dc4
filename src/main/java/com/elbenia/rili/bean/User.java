/*
 * Reads the signed-in user's profile from one JSON object. The birth text is converted to epoch
 * milliseconds through DateUtils.parseDate, and the sex defaults to GIRL.
 */
package com.elbenia.rili.bean;

import com.elbenia.rili.utils.DateUtils;

import org.json.JSONObject;

import java.util.Date;

/**
 * The signed-in user.
 */
public class User {
    public static int GIRL = 0;
    public static int BOY = 1;

    public String userId;
    public String nickName;
    public String imageUrl;
    /** Epoch milliseconds; 0 when not given. */
    public long birthTime;
    public int userSex;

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
            Date birth = DateUtils.parseDate(json.optString("birthTime"));
            // A birth text for which DateUtils.parseDate returns null, including a missing one, is
            // stored as 0, the documented value for no birth time.
            user.birthTime = birth == null ? 0 : birth.getTime();
            // A missing or unreadable userSex becomes GIRL, that is 0.
            user.userSex = json.optInt("userSex", GIRL);
        }
        return user;
    }
}
