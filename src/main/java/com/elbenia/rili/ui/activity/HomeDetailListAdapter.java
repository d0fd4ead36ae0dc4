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
    private final HomeDetailActivity a;

    HomeDetailListAdapter(HomeDetailActivity a) {
        this.a = a;
    }

    @Override
    public int getCount() {
        return a.sentences.length;
    }

    @Override
    public Object getItem(int position) {
        return a.sentences[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = a.getLayoutInflater().inflate(R.layout.home_detail_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(a.icons[position]);
        ((TextView) convertView.findViewById(R.id.text)).setText(a.sentences[position] + "。");
        return convertView;
    }
}
