/*
 * Stand-in for the Swipecards view library (SwipeFlingAdapterView), which no registry serves.
 * Shows the adapter's first item as a card; the card follows the finger and, once dragged
 * sideways past a third of this view's width, exits left or right and the fling listener is
 * told. A tap calls the item click listener. Everything happens synchronously, no animation.
 */
package com.swipecardview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Only one child card is ever built here, while the library keeps several adapter views stacked
 * beneath the top card.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent, float scrollYProgressPercent);
    }

    private static final float MAX_ROTATION_DEGREES = 15f;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildCard();
        }

        @Override
        public void onInvalidated() {
            rebuildCard();
        }
    };

    private final int mTouchSlop;

    private Adapter mAdapter;
    private View mTopCard;
    private OnItemClickListener mCardClickListener;
    private onFlingListener mFlingListener;

    private boolean mTracking;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuildCard();
    }

    @Override
    public View getSelectedView() {
        return mTopCard;
    }

    @Override
    public void setSelection(int position) {
        // Cards are always shown from the adapter's first item.
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mCardClickListener = listener;
    }

    public void setFlingListener(onFlingListener listener) {
        mFlingListener = listener;
    }

    private void rebuildCard() {
        mTracking = false;
        mDragging = false;
        removeAllViewsInLayout();
        mTopCard = null;
        if (mAdapter != null && mAdapter.getCount() > 0) {
            View card = mAdapter.getView(0, null, this);
            if (card != null) {
                ViewGroup.LayoutParams params = card.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                addViewInLayout(card, -1, params, true);
                mTopCard = card;
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int wantedWidth = horizontalPadding;
        int wantedHeight = verticalPadding;
        if (mTopCard != null && mTopCard.getVisibility() != GONE) {
            ViewGroup.LayoutParams params = mTopCard.getLayoutParams();
            int marginsH = 0;
            int marginsV = 0;
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) params;
                marginsH = margins.leftMargin + margins.rightMargin;
                marginsV = margins.topMargin + margins.bottomMargin;
            }
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    horizontalPadding + marginsH, params.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    verticalPadding + marginsV, params.height);
            mTopCard.measure(childWidthSpec, childHeightSpec);
            wantedWidth += mTopCard.getMeasuredWidth() + marginsH;
            wantedHeight += mTopCard.getMeasuredHeight() + marginsV;
        }
        wantedWidth = Math.max(wantedWidth, getSuggestedMinimumWidth());
        wantedHeight = Math.max(wantedHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTopCard == null || mTopCard.getVisibility() == GONE) {
            return;
        }
        int leftMargin = 0;
        int topMargin = 0;
        int rightMargin = 0;
        int bottomMargin = 0;
        ViewGroup.LayoutParams params = mTopCard.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) params;
            leftMargin = margins.leftMargin;
            topMargin = margins.topMargin;
            rightMargin = margins.rightMargin;
            bottomMargin = margins.bottomMargin;
        }
        int areaLeft = getPaddingLeft() + leftMargin;
        int areaTop = getPaddingTop() + topMargin;
        int areaRight = (right - left) - getPaddingRight() - rightMargin;
        int areaBottom = (bottom - top) - getPaddingBottom() - bottomMargin;
        int width = mTopCard.getMeasuredWidth();
        int height = mTopCard.getMeasuredHeight();
        int childLeft = areaLeft + (areaRight - areaLeft - width) / 2;
        int childTop = areaTop + (areaBottom - areaTop - height) / 2;
        mTopCard.layout(childLeft, childTop, childLeft + width, childTop + height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = mTopCard != null;
                mDragging = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && !mDragging && movedPastSlop(ev)) {
                    mDragging = true;
                }
                if (mDragging) {
                    followFinger(ev);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = mTopCard != null;
                mDragging = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                return mTracking;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) {
                    return false;
                }
                if (!mDragging && movedPastSlop(ev)) {
                    mDragging = true;
                }
                if (mDragging) {
                    followFinger(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mTracking) {
                    return false;
                }
                mTracking = false;
                if (mDragging || movedPastSlop(ev)) {
                    mDragging = false;
                    release(ev.getX() - mDownX);
                } else {
                    tap(ev);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    mDragging = false;
                    snapBack();
                }
                return true;
            default:
                return mTracking;
        }
    }

    private boolean movedPastSlop(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        return dx * dx + dy * dy > (float) mTouchSlop * mTouchSlop;
    }

    private float exitThreshold() {
        return Math.max(1f, getWidth() / 3f);
    }

    private void followFinger(MotionEvent ev) {
        if (mTopCard == null) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        float progressX = clamp(dx / exitThreshold());
        float progressY = clamp(dy / Math.max(1f, getHeight() / 3f));
        mTopCard.setTranslationX(dx);
        mTopCard.setTranslationY(dy);
        mTopCard.setRotation(MAX_ROTATION_DEGREES * progressX);
        if (mFlingListener != null) {
            mFlingListener.onScroll(progressX, progressY);
        }
    }

    private void release(float dx) {
        if (mTopCard == null || mAdapter == null || mAdapter.getCount() == 0
                || Math.abs(dx) <= exitThreshold()) {
            snapBack();
            return;
        }
        Object item = mAdapter.getItem(0);
        // The card is rebuilt once the app removes the item; until then it sits back in place.
        resetCard();
        if (mFlingListener != null) {
            if (dx < 0) {
                mFlingListener.onLeftCardExit(item);
            } else {
                mFlingListener.onRightCardExit(item);
            }
            mFlingListener.removeFirstObjectInAdapter();
            // The library calls this during layout once few items remain; this stub calls it after
            // every exit, passing the adapter's count as it stands after
            // removeFirstObjectInAdapter.
            mFlingListener.onAdapterAboutToEmpty(mAdapter == null ? 0 : mAdapter.getCount());
        }
    }

    private void tap(MotionEvent ev) {
        View card = mTopCard;
        if (card == null || mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        if (mCardClickListener != null) {
            mCardClickListener.onItemClicked(ev, card, mAdapter.getItem(0));
        }
        // AdapterView's own OnItemClickListener, if one was set, is told as well.
        performItemClick(card, 0, mAdapter.getItemId(0));
    }

    private void snapBack() {
        resetCard();
        if (mFlingListener != null) {
            mFlingListener.onScroll(0f, 0f);
        }
    }

    private void resetCard() {
        if (mTopCard != null) {
            mTopCard.setTranslationX(0f);
            mTopCard.setTranslationY(0f);
            mTopCard.setRotation(0f);
        }
    }

    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }
}
