/*
 * A RecyclerView with a helper that installs a LinearLayoutManager, making it a horizontal or
 * vertical list.
 */
package com.elbenia.rili.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that lays its items out as a list.
 */
public class KDSPRecyclerView extends RecyclerView {

    public KDSPRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * orientation 0 is horizontal, 1 vertical; reverse lays the items out from the end.
     */
    public void instanceForListView(int orientation, boolean reverse) {
        // Replaces any earlier layout manager; a RecyclerView lays out no items until it has one.
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, reverse));
    }
}
