/*
 * Feeds PageDataAccessor with pages of dailies from DailyController and reads the rows from the
 * answer's dailys array. The flag chooses between all dailies and the user's collected ones.
 */
package com.elbenia.rili.data;

import android.content.Context;

import com.elbenia.rili.bean.Daily;
import com.elbenia.rili.controller.DailyController;
import com.elbenia.rili.controller.ResultCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The dailies, or the user's collected ones, ten a page.
 */
public class DailyDataAccessor extends PageDataAccessor<Daily> {
    private final boolean mIsCollect;

    public DailyDataAccessor(Context context, boolean isCollect) {
        super(context, 10);
        mIsCollect = isCollect;
    }

    @Override
    protected void request(int page, int rows, ResultCallback callback) {
        DailyController.getInstance(mContext).findDailyList(mIsCollect, page, rows, callback);
    }

    @Override
    protected ArrayList<Daily> parse(JSONObject json) {
        return Daily.parseListFromJSON(json.optJSONArray("dailys"));
    }

    /**
     * Same as loadData: reloads page 1 and replaces the rows.
     */
    public void refreshData(OnDataGetListener listener) {
        loadData(listener);
    }
}
