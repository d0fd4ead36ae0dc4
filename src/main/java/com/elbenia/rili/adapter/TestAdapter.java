/*
 * Binds TestItem rows with picture, title and the number of people who took the test. Each bind
 * sets a row click that opens the test's linkUrl in YSRLWebActivity.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.TestItem;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.YSRLWebActivity;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.List;

/**
 * A row a test: its picture, title and how many took it; tapping it opens the test.
 */
public class TestAdapter extends BaseListAdapter {

    public TestAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected int getItemResId() {
        return R.layout.test_item_lay;
    }

    @Override
    protected void initItemView(View convertView, int position) {
        TestHolder holder = new TestHolder();
        // The row is kept so the whole row can take the click.
        holder.row = convertView;
        holder.image = (YSRLDraweeView) convertView.findViewById(R.id.test_image);
        holder.title = (TextView) convertView.findViewById(R.id.test_title);
        holder.count = (TextView) convertView.findViewById(R.id.test_count);
        convertView.setTag(holder);
    }

    @Override
    protected void setItemView(Object itemHolder, Object data, int position) {
        // Final so the click listener can capture it.
        final TestItem test = (TestItem) data;
        TestHolder holder = (TestHolder) itemHolder;
        UiUtils.displayImage(test.imageUrl, holder.image, R.drawable.def_loading_img);
        holder.title.setText(test.title);
        // The test_count string resource formats joinCount.
        holder.count.setText(mContext.getString(R.string.test_count, test.joinCount));
        // Set again on every bind, so a recycled row opens the test it now shows.
        holder.row.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                YSRLWebActivity.goToPage(mContext, test.linkUrl);
            }
        });
    }

    /**
     * The row and its views, found once when the row is inflated.
     */
    class TestHolder {
        View row;
        YSRLDraweeView image;
        TextView title;
        TextView count;
    }
}
