package com.elbenia.rili.data;

import android.content.Context;

import com.elbenia.rili.bean.Daily;
import com.elbenia.rili.controller.DailyController;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The dailies, or the user's collected ones, ten a page.
 */
public class DailyDataAccessor extends AbstractDataAccessor<Daily> {
    private static final int ROWS = 10;
    private final boolean mIsCollect;
    /** The last page loaded. */
    private int mPage;

    public DailyDataAccessor(Context context, boolean isCollect) {
        super(context);
        mIsCollect = isCollect;
    }

    @Override
    public void loadData(OnDataGetListener listener) {
        load(1, listener);
    }

    public void loadNextData(OnDataGetListener listener) {
        load(mPage + 1, listener);
    }

    public void refreshData(OnDataGetListener listener) {
        load(1, listener);
    }

    private void load(final int page, OnDataGetListener listener) {
        DailyController.getInstance(mContext).findDailyList(mIsCollect, page, ROWS, new LoadCallback(listener) {
            @Override
            public void onSuccess(JSONObject json) {
                ArrayList<Daily> dailys = Daily.parseListFromJSON(json.optJSONArray("dailys"));
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(dailys);
                mPage = page;
                deliver(DataResult.success(dailys.size(), dailys.size() < ROWS, dataList.isEmpty()));
            }
        });
    }
}
