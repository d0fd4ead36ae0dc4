/*
 * Asks findPostList for posts ten rows a page, for mGroupId or, with mIsMine set, the user's own.
 * Each parsed page refreshes group and noReadCount from the same JSON before its posts array
 * becomes the rows.
 */
package com.elbenia.rili.loader;

import android.content.Context;

import com.elbenia.rili.bean.InterestGroup;
import com.elbenia.rili.bean.YSRLPost;
import com.elbenia.rili.controller.ApiController;
import com.elbenia.rili.controller.ResultCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A group's posts with the group, or the user's own posts with the count of their replies not
 * read, ten a page.
 */
public class PostListLoader extends PageListLoader<YSRLPost> {
    private final String mGroupId;
    private final boolean mIsMine;
    /** The group, as the last page brought it; null for the user's own posts. */
    public InterestGroup group;
    /**
     * Replies not yet read, from the last page's noReadCount; optInt gives 0 when the key is
     * absent.
     */
    public int noReadCount;

    public PostListLoader(Context context, String groupId, boolean isMine) {
        super(context, 10);
        mGroupId = groupId;
        mIsMine = isMine;
    }

    @Override
    protected void request(int page, int rows, ResultCallback callback) {
        ApiController.getInstance(mContext).findPostList(mGroupId, mIsMine, page, rows, callback);
    }

    @Override
    protected ArrayList<YSRLPost> parse(JSONObject json) {
        // Read on every page, so a later page replaces the group the first one brought.
        group = InterestGroup.parseObjectFromJSON(json.optJSONObject("interestGroup"));
        noReadCount = json.optInt("noReadCount");
        return YSRLPost.parseListFromJSON(json.optJSONArray("posts"));
    }
}
