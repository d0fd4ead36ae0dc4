/*
 * Unlike the library, which slides content aside with animated swipes, this stub only shows or
 * hides a full-screen overlay holding the menu, at once, on toggle() or a tap.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (not served): a menu, inflated from a layout, that toggles
 * in over the activity's content from the left or the right, leaving the behind offset of the
 * content uncovered and dimmed by the fade degree.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private int mMode = LEFT;
    private int mBehindOffset;
    private float mFadeDegree;
    private View mMenu;
    private OnOpenListener mOpenListener;
    private OnClosedListener mClosedListener;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * Unlike the library, which throws IllegalStateException for a mode other than LEFT, RIGHT or
     * LEFT_RIGHT, this stub stores any value unchecked.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    /**
     * Touching the dimmed content closes the menu in every mode.
     */
    public void setTouchModeAbove(int mode) {
    }

    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    /**
     * Lays the menu over the activity's content.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        mMenu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        mMenu.setClickable(true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT);
        params.setMargins(mMode == RIGHT ? mBehindOffset : 0, 0, mMode == RIGHT ? 0 : mBehindOffset, 0);
        addView(mMenu, params);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOpenListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mClosedListener = listener;
    }

    private boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    public void toggle() {
        if (isMenuShowing()) {
            setVisibility(GONE);
            if (mClosedListener != null) {
                mClosedListener.onClosed();
            }
        } else {
            setBackgroundColor(Color.argb((int) (255 * mFadeDegree), 0, 0, 0));
            setVisibility(VISIBLE);
            if (mOpenListener != null) {
                mOpenListener.onOpen();
            }
        }
    }
}
