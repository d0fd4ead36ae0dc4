/*
 * Turns ViewPager's horizontal paging vertical in two ways: a page transformer moves each page
 * from its horizontal slot to a vertical one, and swapXY rewrites touch coordinates so vertical
 * finger motion drives the pager's horizontal logic.
 */
package com.elbenia.rili.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages up and down: each page is drawn turned from the horizontal strip into a
 * vertical one, and vertical drags are read as horizontal ones. A page width below 1 is a page
 * height here, so the next page peeks in below.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No edge glow at the first and last page.
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The true flag draws pages from last to first.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the pager's sideways offset: a page at position 1 moves back one width
                // and down one height.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Y becomes x and x becomes y, each scaled to the other axis: on 1080 x 1920, a touch at
        // (0, 1920) reads as (1080, 0).
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Swapping again restores the original point, so children get the real coordinates when
        // the pager does not intercept.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not swapped back, as the pager handles this event itself.
        return super.onTouchEvent(swapXY(event));
    }
}
