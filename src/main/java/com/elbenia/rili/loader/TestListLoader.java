/*
 * Wraps TestDataManager, built with true, so callers use getData for load and getNextPage for
 * loadMore, the same names PageListLoader offers.
 */
package com.elbenia.rili.loader;

import android.content.Context;

import com.elbenia.rili.data.TestDataManager;

/**
 * The user's own tests, under the loader's names.
 */
public class TestListLoader extends TestDataManager {

    public TestListLoader(Context context) {
        super(context, true);
    }

    public void getData(OnDataGetListener listener) {
        load(listener);
    }

    public void getNextPage(OnDataGetListener listener) {
        loadMore(listener);
    }
}
