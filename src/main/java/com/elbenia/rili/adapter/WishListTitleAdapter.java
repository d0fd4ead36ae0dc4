/*
 * Supplies a RecyclerView with tab titles, each a centred TextView one seventh of the screen wide.
 * mSelectedPosition marks the highlighted title. Tapping a title updates it, redraws every item so
 * that only that title is pink, and tells a hosting WishListActivity to switch to the same tab.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.ui.activity.WishListActivity;

import java.util.ArrayList;
import java.util.List;

public class WishListTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private Resources mResources;

    private List<String> mData;

    /**
     * Public and starting at 0, so the first title is highlighted until a tap or other code
     * changes it. A change made from outside shows only after the adapter is notified.
     */
    public int mSelectedPosition;

    public WishListTitleAdapter(Context context, List<String> list) {
        mContext = context;
        mResources = context.getResources();

        // A null list becomes an empty one, so getItemCount returns 0. A non-null list is kept by
        // reference, not copied.
        if (list == null) {
            mData = new ArrayList<>();
        } else {
            mData = list;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code rather than inflated. With integer division the width on a 1080 px screen
        // is 1080 / 7 = 154 px.
        TextView textView = new TextView(mContext);
        textView.setTextColor(mResources.getColor(R.color.purple));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LinearLayout.LayoutParams(AppContext.getScreenWidth() / 7, ViewGroup.LayoutParams.MATCH_PARENT));

        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        myHolder.mTitle.setText(mData.get(position));

        // Both colours are set on each bind so that a recycled view loses an earlier highlight.
        if (position == mSelectedPosition) {
            myHolder.mTitle.setTextColor(mResources.getColor(R.color.pink12));
        } else {
            myHolder.mTitle.setTextColor(mResources.getColor(R.color.purple));
        }

        // notifyDataSetChanged rebinds every item, so the highlight moves to the tapped title and
        // each item's captured position is refreshed.
        myHolder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedPosition = position;
                notifyDataSetChanged();

                if (mContext instanceof WishListActivity) {
                    ((WishListActivity) mContext).setCurrentTab(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Wraps the single TextView that onCreateViewHolder builds, which serves as both the item root
     * and its title.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;

        public ViewHolder(TextView itemView) {
            super(itemView);
            mTitle = itemView;
        }
    }
}
