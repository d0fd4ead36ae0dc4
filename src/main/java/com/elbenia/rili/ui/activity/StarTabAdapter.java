/*
 * List adapter for the star analysis tabs, with one TextView per name. A click asks CalendarCore
 * for the analysis at that tab's index, using the screen's birth date, and passes it to
 * showAnalysis. The names list is held as given and read on each call.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.core.CalendarCore;

import java.util.List;

/**
 * The tabs of the star analysis; a tab shows its aspect of the user's analysis.
 */
class StarTabAdapter extends BaseAdapter {
    private final Context mContext;
    private final StarAnalysisActivity activity;
    private final List<String> mNames;

    StarTabAdapter(Context context, StarAnalysisActivity activity, List<String> names) {
        mContext = context;
        this.activity = activity;
        mNames = names;
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the tabs have no other key.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, and convertView is not reused.
        TextView tab = (TextView) LayoutInflater.from(mContext).inflate(R.layout.star_tab_item, parent, false);
        tab.setText(mNames.get(position));
        // position is final so that the click reads the tab index this view was built for.
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a birth date, showAnalysis gets null and CalendarCore is not called.
                // Example: tab 2 with a date set shows getStarAnalysis(birthDate, 2).
                activity.showAnalysis(activity.birthDate == null ? null : CalendarCore.getStarAnalysis(activity.birthDate, position));
            }
        });
        return tab;
    }
}
