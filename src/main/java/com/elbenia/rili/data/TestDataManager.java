/*
 * Feeds PageDataAccessor with pages of tests from TestController, choosing one of three requests
 * for every page. It asks for the user's own tests when built with isMine, else one category's
 * when setCategory gave an id, else all tests. load, loadMore and refresh are other names for
 * loadData and loadNextData.
 */
package com.elbenia.rili.data;

import android.content.Context;
import android.text.TextUtils;

import com.elbenia.rili.bean.TestItem;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.controller.TestController;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The tests, ten a page: all of them or one category's (setCategory), or the user's own.
 */
public class TestDataManager extends PageDataAccessor<TestItem> {
    /**
     * The same object as dataList, which loads clear and refill without replacing.
     */
    public ArrayList<TestItem> mDataList = dataList;
    private final boolean mIsMine;
    /** The category's id; empty for all. */
    private String mCategory = "";

    public TestDataManager(Context context, boolean isMine) {
        super(context, 10);
        mIsMine = isMine;
    }

    /**
     * Takes effect from the next request and does not reload by itself. A null or empty id means
     * all tests.
     */
    public void setCategory(String tcId) {
        mCategory = tcId;
    }

    public void load(OnDataGetListener listener) {
        loadData(listener);
    }

    public void loadMore(OnDataGetListener listener) {
        loadNextData(listener);
    }

    public void refresh(OnDataGetListener listener) {
        loadData(listener);
    }

    @Override
    protected void request(int page, int rows, ResultCallback callback) {
        TestController controller = TestController.getInstance(mContext);
        // isMine takes precedence over any category set.
        if (mIsMine) {
            controller.getMyTestList(page, rows, callback);
        } else if (TextUtils.isEmpty(mCategory)) {
            controller.getTestList(page, rows, callback);
        } else {
            controller.getTestListByTcId(mCategory, page, rows, callback);
        }
    }

    @Override
    protected ArrayList<TestItem> parse(JSONObject json) {
        return TestItem.parseListFromJSON(json.optJSONArray("tests"));
    }
}
