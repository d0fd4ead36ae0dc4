/*
 * Gives PageDataAccessor's loading the loader's names: getData and refresh both run loadData,
 * getNextPage runs loadNextData, and each subclass fixes the page size through rows.
 */
package com.elbenia.rili.loader;

import android.content.Context;

import com.elbenia.rili.data.PageDataAccessor;

/**
 * A list loaded page by page, under the loader's names.
 */
public abstract class PageListLoader<T> extends PageDataAccessor<T> {

    protected PageListLoader(Context context, int rows) {
        super(context, rows);
    }

    public void getData(OnDataGetListener listener) {
        loadData(listener);
    }

    public void getNextPage(OnDataGetListener listener) {
        loadNextData(listener);
    }

    public void refresh(OnDataGetListener listener) {
        loadData(listener);
    }
}
