/*
 * Lays out every adapter view at once in one horizontal LinearLayout inside a
 * HorizontalScrollView, with no recycling.
 */
package com.elbenia.rili.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of an adapter's views that scrolls sideways.
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * The scroll view's only child, since a HorizontalScrollView takes just one.
     */
    private final LinearLayout mRow;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        addView(mRow);
    }

    public void bindAdapter(BaseAdapter adapter) {
        // Clearing first makes a rebind replace rather than append; the adapter is not observed,
        // so call again after data changes.
        mRow.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for each position.
            mRow.addView(adapter.getView(i, null, mRow));
        }
    }
}
