/*
 * Supplies PageListLoader with a request for interest groups from ApiController and reads the rows
 * from the answer's interestGroups array. The flag chooses between all groups and the ones the
 * user follows. loadNewest and loadMore are other names for the base's loadData and loadNextData.
 */
package com.elbenia.rili.loader;

import android.content.Context;

import com.elbenia.rili.bean.InterestGroup;
import com.elbenia.rili.controller.ApiController;
import com.elbenia.rili.controller.ResultCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The interest groups, or the ones the user follows, ten a page.
 */
public class InterestGroupLoader extends PageListLoader<InterestGroup> {
    private final boolean mIsMine;

    public InterestGroupLoader(Context context, boolean isMine) {
        // Ten rows is passed as the page size.
        super(context, 10);
        mIsMine = isMine;
    }

    @Override
    protected void request(int page, int rows, ResultCallback callback) {
        ApiController.getInstance(mContext).findInterestGroupList(mIsMine, page, rows, callback);
    }

    @Override
    protected ArrayList<InterestGroup> parse(JSONObject json) {
        return InterestGroup.parseListFromJSON(json.optJSONArray("interestGroups"));
    }

    public void loadNewest(OnDataGetListener listener) {
        loadData(listener);
    }

    public void loadMore(OnDataGetListener listener) {
        loadNextData(listener);
    }
}
