package com.elbenia.rili.data;

import android.content.Context;
import android.text.TextUtils;

import com.elbenia.rili.bean.TestItem;
import com.elbenia.rili.controller.TestController;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The tests, ten a page: all of them or one category's (setCategory), or the user's own.
 */
public class TestDataManager extends AbstractDataAccessor<TestItem> {
    private static final int ROWS = 10;
    public ArrayList<TestItem> mDataList = dataList;
    private final boolean mIsMine;
    /** The category's id; empty for all. */
    private String mCategory = "";
    private int mPage;

    public TestDataManager(Context context, boolean isMine) {
        super(context);
        mIsMine = isMine;
    }

    public void setCategory(String tcId) {
        mCategory = tcId;
    }

    @Override
    public void loadData(OnDataGetListener listener) {
        load(1, listener);
    }

    public void load(OnDataGetListener listener) {
        load(1, listener);
    }

    public void loadMore(OnDataGetListener listener) {
        load(mPage + 1, listener);
    }

    public void refresh(OnDataGetListener listener) {
        load(1, listener);
    }

    private void load(final int page, OnDataGetListener listener) {
        LoadCallback callback = new LoadCallback(listener) {
            @Override
            public void onSuccess(JSONObject json) {
                ArrayList<TestItem> tests = TestItem.parseListFromJSON(json.optJSONArray("tests"));
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(tests);
                mPage = page;
                deliver(DataResult.success(tests.size(), tests.size() < ROWS, dataList.isEmpty()));
            }
        };
        TestController controller = TestController.getInstance(mContext);
        if (mIsMine) {
            controller.getMyTestList(page, ROWS, callback);
        } else if (TextUtils.isEmpty(mCategory)) {
            controller.getTestList(page, ROWS, callback);
        } else {
            controller.getTestListByTcId(mCategory, page, ROWS, callback);
        }
    }
}
