/*
 * Forwards each size change to one listener after RelativeLayout's own handling.
 */
package com.elbenia.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when its size changes, as when the keyboard opens.
 */
public class ResizeRelativeLayout extends RelativeLayout {

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener mListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnResizeListener(OnResizeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // On the first sizing oldw and oldh are 0, so a listener can tell it from a later resize.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.onResize(w, h, oldw, oldh);
        }
    }
}
