/*
 * A ListView measured to the full height of all its rows, so it does not scroll by itself.
 */
package com.elbenia.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, for a page that scrolls as a whole.
 */
public class myListView extends ListView {

    public myListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This large AT_MOST bound lets the list measure every row and take their summed height;
        // the shift keeps the size within the 30 bits a measure spec holds beside its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
