/*
 * Base list adapter that inflates, holds and binds rows from a list it shares with its host.
 * getView hands off to buildView. buildView inflates and calls initItemView only for a new row,
 * then always calls setItemView with the row's tag, the item and the position. A subclass
 * therefore must set the tag in initItemView and bind every view in setItemView, since recycled
 * rows keep their earlier content.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list its host keeps (by reference): a row is inflated from getItemResId,
 * its holder made once by initItemView, and bound by setItemView.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected Context mContext;
    protected List mList;
    protected LayoutInflater mInflater;
    protected Resources mResources;

    public BaseListAdapter(Context context, List<?> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
    }

    protected abstract int getItemResId();

    /**
     * Makes the row's holder and sets it as the row's tag.
     */
    protected abstract void initItemView(View convertView, int position);

    protected abstract void setItemView(Object itemHolder, Object data, int position);

    public View buildView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the holder it was given when it was first inflated, so initItemView
        // runs once per row view, not once per item.
        if (convertView == null) {
            convertView = mInflater.inflate(getItemResId(), parent, false);
            initItemView(convertView, position);
        }
        // The tag is the holder that initItemView set; a subclass that leaves it unset gets null
        // here.
        setItemView(convertView.getTag(), mList.get(position), position);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    public int getCustomedViewCount() {
        return mList.size();
    }

    @Override
    public int getCount() {
        return getCustomedViewCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end, where buildView has no such check.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when the list shifts.
        return position;
    }

    /**
     * Shows the given list from now on.
     */
    public void reset(List<?> list) {
        // Only swaps the reference; the caller still has to call notifyDataSetChanged for the list
        // to redraw.
        mList = list;
    }
}
