package com.elbenia.rili.data;

import android.content.Context;

import com.elbenia.rili.bean.TestCategory;
import com.elbenia.rili.controller.TestController;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The test categories, 全部 first, twenty a page.
 */
public class DataAccessor extends AbstractDataAccessor<TestCategory> {
    private static final int ROWS = 20;
    public ArrayList<TestCategory> categoryList = dataList;
    private int mPage;

    public DataAccessor(Context context) {
        super(context);
    }

    @Override
    public void loadData(OnDataGetListener listener) {
        load(1, listener);
    }

    public void loadNextData(OnDataGetListener listener) {
        load(mPage + 1, listener);
    }

    private void load(final int page, OnDataGetListener listener) {
        TestController.getInstance(mContext).getTestClassifyList(page, ROWS, new LoadCallback(listener) {
            @Override
            public void onSuccess(JSONObject json) {
                ArrayList<TestCategory> categories = TestCategory.parseListFromJSON(json.optJSONArray("testClassifies"));
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(categories);
                mPage = page;
                deliver(DataResult.success(categories.size(), categories.size() < ROWS, dataList.isEmpty()));
            }
        });
    }
}
