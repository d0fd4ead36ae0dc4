/*
 * Page-numbered loading on top of AbstractDataAccessor. Subclasses say how to request a page and
 * how to read its rows, while this class tracks the last page reached and how many requests are
 * pending. loadData asks for page 1, and loadNextData asks for the page after the last successful
 * one. Each answer updates dataList and reports through the listener.
 */
package com.elbenia.rili.data;

import android.content.Context;

import com.elbenia.rili.controller.ResultCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A list the server gives page by page: the first page replaces the rows, the next ones add to
 * them.
 */
public abstract class PageDataAccessor<T> extends AbstractDataAccessor<T> {
    private final int mRows;
    /** The last page loaded. */
    private int mPage;
    /** The loads on their way. */
    private int mLoading;

    protected PageDataAccessor(Context context, int rows) {
        super(context);
        mRows = rows;
    }

    /** Asks the server for a page. */
    protected abstract void request(int page, int rows, ResultCallback callback);

    /** The rows of an answer; it may also keep what came with them. */
    protected abstract ArrayList<T> parse(JSONObject json);

    @Override
    public void loadData(OnDataGetListener listener) {
        load(1, listener);
    }

    /**
     * The page after the last one loaded; while a load is on its way, nothing more.
     */
    public void loadNextData(OnDataGetListener listener) {
        if (mLoading > 0) {
            // The listener still gets an answer at once: zero rows, with noMoreData false.
            listener.onDataGet(DataResult.success(0, false, dataList.isEmpty()));
        } else {
            // mPage moves only on success, so a failed page is requested again next time.
            load(mPage + 1, listener);
        }
    }

    private void load(final int page, OnDataGetListener listener) {
        // Incremented before the request and decremented on both success and failure, so the guard
        // in loadNextData clears either way.
        mLoading++;
        request(page, mRows, new LoadCallback(listener) {
            @Override
            public void onSuccess(JSONObject json) {
                ArrayList<T> rows = parse(json);
                // Page 1 replaces the rows, so a reload does not duplicate them.
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(rows);
                mPage = page;
                mLoading--;
                // A short page ends the list. With 10 rows a page, 7 rows mean no more; a full
                // last page of 10 reports more, and the next load returns 0 rows and ends it.
                deliver(DataResult.success(rows.size(), rows.size() < mRows, dataList.isEmpty()));
            }

            @Override
            public void onFailure(Throwable e, String response) {
                mLoading--;
                super.onFailure(e, response);
            }
        });
    }
}
