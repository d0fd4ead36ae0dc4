/*
 * Places its children on a ring inside a square of mMenuSize pixels and turns the ring by touch.
 * setMenuItems builds each child as a vertical icon-over-label item whose click runs select, then
 * the listener; select swaps icons by position from mIcons and mSelectedIcons. turn, called from
 * both touch hooks, adds finger moves around the centre to mStartAngle, and onLayout places item i
 * at an even angular step plus that offset. setMenuSize and setMenuItemRatio must both be called
 * before the menu shows, as both start at 0.
 */
package com.elbenia.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A circle of menu items, each an icon over its label, the first at the top; the item tapped
 * shows its selected icon and is handed to the listener. A drag along the ring turns it: the items
 * follow the finger's angle around the centre.
 */
public class CircleMenuLayout extends ViewGroup {

    public interface OnMenuItemClickListener {
        void itemClick(View view, int position);
    }

    /**
     * Side of the square view in pixels; onMeasure reports it whatever the parent allows, and the
     * ring's centre sits at half of it.
     */
    private int mMenuSize;
    private float mItemRatio;
    private int[] mIcons;
    private int[] mSelectedIcons;
    /**
     * -1 until an item is tapped; then the index whose icon shows its selected version.
     */
    private int mSelected = -1;
    private OnMenuItemClickListener mListener;
    /**
     * Degrees added to every item's angle; it grows without bound as the ring turns, which cos and
     * sin handle.
     */
    private double mStartAngle;
    /**
     * The last recorded touch point in this view's coordinates, the reference for both the slop
     * test and the next angle step.
     */
    private float mLastX, mLastY;
    /**
     * Set once a move passes the touch slop and kept until the next ACTION_DOWN.
     */
    private boolean mDragging;

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuSize(int size) {
        mMenuSize = size;
        // Both onMeasure and onLayout depend on the size, hence the new layout pass.
        requestLayout();
    }

    /**
     * An item's size as a part of the menu's.
     */
    public void setMenuItemRatio(float ratio) {
        mItemRatio = ratio;
        requestLayout();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * icons and selectedIcons are indexed like labels and must be at least as long; labels decides
     * how many items there are.
     */
    public void setMenuItems(int[] icons, int[] selectedIcons, String[] labels) {
        mIcons = icons;
        mSelectedIcons = selectedIcons;
        // Old items go first, so a second call replaces the menu.
        removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            final int position = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(icons[i]);
            // Height 0 with weight 1 gives the icon whatever height the label leaves in the square
            // item.
            item.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1));
            TextView label = new TextView(getContext());
            label.setText(labels[i]);
            label.setGravity(Gravity.CENTER);
            item.addView(label);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes before the listener runs, so the listener finds the
                    // selected icon already set.
                    select(position);
                    if (mListener != null) {
                        mListener.itemClick(v, position);
                    }
                }
            });
            addView(item);
        }
    }

    private void select(int position) {
        // Restores the previous item's normal icon; child 0 of each item is its icon, as
        // setMenuItems adds it first.
        if (mSelected >= 0) {
            ((ImageView) ((ViewGroup) getChildAt(mSelected)).getChildAt(0)).setImageResource(mIcons[mSelected]);
        }
        mSelected = position;
        ((ImageView) ((ViewGroup) getChildAt(position)).getChildAt(0)).setImageResource(mSelectedIcons[position]);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true once dragging takes the gesture from the items, so a drag does not end in
        // a click, while a small wobble stays with the tapped item.
        return turn(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        turn(event);
        // Always true, so the layout keeps receiving the rest of a gesture it began handling.
        return true;
    }

    /**
     * Turns the ring by the angle the finger moved around its centre, once it has moved past the
     * touch slop; until then the touch stays a tap. Tells whether the touch is a drag.
     */
    private boolean turn(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // ACTION_DOWN only clears the drag flag and falls through to record the start point.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!mDragging && Math.hypot(x - mLastX, y - mLastY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                // Returns before mLastX and mLastY update, so the slop is measured from the down
                // point, not from the last move.
                return false;
            }
            mDragging = true;
            // Angles come from the view's centre; y grows downward, so positive degrees turn
            // clockwise on screen.
            double turned = angle(x, y) - angle(mLastX, mLastY);
            // Keeps the step within -180..180 where the finger crosses the atan2 seam: moving from
            // 170 to -170 degrees gives -340, corrected to +20.
            mStartAngle += turned > 180 ? turned - 360 : turned < -180 ? turned + 360 : turned;
            // Items are repositioned by layout, not by drawing.
            requestLayout();
        }
        // Other actions such as ACTION_UP only record the point, and the result still tells
        // whether this gesture became a drag.
        mLastX = x;
        mLastY = y;
        return mDragging;
    }

    private double angle(float x, float y) {
        // Assumes the view is mMenuSize square, which onMeasure ensures.
        return Math.toDegrees(Math.atan2(y - mMenuSize / 2.0, x - mMenuSize / 2.0));
    }

    private int itemSize() {
        // Truncated to whole pixels: 600 at ratio 0.25 gives 150.
        return (int) (mMenuSize * mItemRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every item is measured as an exact square of itemSize, whatever its own layout asks.
        int spec = MeasureSpec.makeMeasureSpec(itemSize(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(mMenuSize, mMenuSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int item = itemSize();
        // Half of (size - item) keeps each item wholly inside the square.
        double radius = (mMenuSize - item) / 2.0;
        for (int i = 0; i < count; i++) {
            // Items are spread evenly, -90 degrees puts item 0 at the top, and mStartAngle turns
            // them all; 4 items sit 90 degrees apart.
            double angle = Math.toRadians(360.0 * i / count - 90 + mStartAngle);
            // With size 600, item 150 and radius 225, item 0 at -90 degrees gets left 300 + 0 - 75
            // = 225 and top 300 - 225 - 75 = 0.
            int left = (int) (mMenuSize / 2.0 + radius * Math.cos(angle) - item / 2.0);
            int top = (int) (mMenuSize / 2.0 + radius * Math.sin(angle) - item / 2.0);
            getChildAt(i).layout(left, top, left + item, top + item);
        }
    }
}
