/*
 * Base for the list loaders. A subclass's loadData fills the public dataList, usually inside a
 * LoadCallback, and reports through the OnDataGetListener it was handed. LoadCallback ties a
 * server callback to that listener and turns any failure into an error DataResult, whose dataEmpty
 * reflects dataList at that moment.
 */
package com.elbenia.rili.data;

import android.content.Context;

import com.elbenia.rili.controller.ResultCallback;

import java.util.ArrayList;

/**
 * Loads a list for a screen into dataList, which the screen's adapter shows, and tells a
 * listener how each load went.
 */
public abstract class AbstractDataAccessor<T> {

    public interface OnDataGetListener {
        void onDataGet(DataResult result);
    }

    /**
     * Subclasses never reassign this list; loads clear and refill it in place. That is why
     * adapters and subclass fields can keep holding the same object.
     */
    public ArrayList<T> dataList = new ArrayList<>();
    protected Context mContext;

    protected AbstractDataAccessor(Context context) {
        mContext = context;
    }

    public abstract void loadData(OnDataGetListener listener);

    /**
     * Whether the last load was served from a cache; none of these accessors keeps one.
     */
    public boolean isCacheData() {
        return false;
    }

    /**
     * A response handler whose failures, network errors among them, reach the listener as an error
     * result.
     */
    protected abstract class LoadCallback extends ResultCallback {
        private final OnDataGetListener mListener;

        protected LoadCallback(OnDataGetListener listener) {
            mListener = listener;
        }

        protected void deliver(DataResult result) {
            mListener.onDataGet(result);
        }

        @Override
        public void onFailure(Throwable e, String response) {
            // The message is taken from the throwable. dataEmpty tells the screen whether any
            // earlier rows are still there to show.
            deliver(DataResult.error(e.getMessage(), dataList.isEmpty()));
        }
    }
}
