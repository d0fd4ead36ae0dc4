/*
 * Adapter that turns the activity's sentences array into list rows. Each row shows the icon at the
 * same index and the sentence followed by a full stop.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbenia.rili.R;

/**
 * The day's reading, a row a sentence, each with its numbered icon.
 */
class HomeDetailListAdapter extends BaseAdapter {
    private final HomeDetailActivity activity;

    HomeDetailListAdapter(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count comes from sentences only. The icons array must hold at least as many
        // entries, or getView fails when it indexes it.
        return activity.sentences.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.sentences[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled row. A recycled row gets both its icon and
            // text overwritten below.
            convertView = activity.getLayoutInflater().inflate(R.layout.home_detail_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(activity.icons[position]);
        ((TextView) convertView.findViewById(R.id.text)).setText(activity.sentences[position] + "。");
        return convertView;
    }
}
