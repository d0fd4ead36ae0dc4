/*
 * Feeds PageDataAccessor with pages of test categories from TestController, read from the answer's
 * testClassifies array.
 */
package com.elbenia.rili.data;

import android.content.Context;

import com.elbenia.rili.bean.TestCategory;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.controller.TestController;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The test categories, 全部 first, twenty a page.
 */
public class DataAccessor extends PageDataAccessor<TestCategory> {
    /**
     * Another name for dataList, the very same object. It stays in step because loads clear and
     * refill that list without replacing it.
     */
    public ArrayList<TestCategory> categoryList = dataList;

    public DataAccessor(Context context) {
        super(context, 20);
    }

    @Override
    protected void request(int page, int rows, ResultCallback callback) {
        TestController.getInstance(mContext).getTestClassifyList(page, rows, callback);
    }

    @Override
    protected ArrayList<TestCategory> parse(JSONObject json) {
        return TestCategory.parseListFromJSON(json.optJSONArray("testClassifies"));
    }
}
