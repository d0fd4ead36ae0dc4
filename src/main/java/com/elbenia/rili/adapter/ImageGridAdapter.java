/*
 * Shows a grid of drawable resources and marks one chosen cell with an icon. Each item is a
 * resource id parsed from its string form. mChoosePosition decides which cell shows the icon, and
 * setSecectPosition changes it and redraws the grid.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elbenia.rili.R;

import java.util.List;

public class ImageGridAdapter extends BaseListAdapter {

    private static final int ITEM_ID = R.layout.image_grid_lay;

    /**
     * Starts at 0, so the first cell is marked before any selection is made.
     */
    private int mChoosePosition = 0;

    public ImageGridAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected int getItemResId() {
        return ITEM_ID;
    }

    @Override
    protected void initItemView(View _view, int position) {
        ImageGridHolder holder = new ImageGridHolder();

        holder.image = (ImageView) _view.findViewById(R.id.image);
        holder.icon = (ImageView) _view.findViewById(R.id.icon);

        _view.setTag(holder);
    }

    @Override
    protected void setItemView(Object _holder, Object _object, int position) {
        if (_object != null) {
            ImageGridHolder holder = (ImageGridHolder) _holder;
            // Works for an Integer item or any item whose string form is a decimal id.
            // Integer.parseInt throws NumberFormatException for anything else.
            int source = Integer.parseInt(String.valueOf(_object));

            holder.image.setImageResource(source);

            // Both branches set the visibility so that a reused cell loses an earlier mark.
            if (position == mChoosePosition) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any int is accepted; a position outside the grid marks no cell. Every cell is redrawn.
     */
    public void setSecectPosition(int position) {
        mChoosePosition = position;
        notifyDataSetChanged();
    }

    class ImageGridHolder {
        ImageView image;
        ImageView icon;
    }
}
