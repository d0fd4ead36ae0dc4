/*
 * A DailyDataAccessor fixed to collected dailies. getData and refresh both reload page 1 and
 * replace the rows, while getNextPage appends the following page.
 */
package com.elbenia.rili.loader;

import android.content.Context;

import com.elbenia.rili.data.DailyDataAccessor;

/**
 * The user's collected dailies, under the loader's names.
 */
public class CollectListLoader extends DailyDataAccessor {

    public CollectListLoader(Context context) {
        super(context, true);
    }

    public void getData(OnDataGetListener listener) {
        loadData(listener);
    }

    public void getNextPage(OnDataGetListener listener) {
        loadNextData(listener);
    }

    public void refresh(OnDataGetListener listener) {
        refreshData(listener);
    }
}
