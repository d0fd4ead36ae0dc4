/*
 * Binds InterestGroup rows with the group picture, name and follower count. Each bind also sets a
 * click listener that opens the post list for that group's id and name.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.InterestGroup;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.PostListActivity;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.List;

/**
 * A row an interest group: its picture, name and followers; tapping it opens the group's posts.
 */
public class InterestGroupAdapter extends BaseListAdapter {

    public InterestGroupAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected int getItemResId() {
        return R.layout.interest_group_item_lay;
    }

    @Override
    protected void initItemView(View convertView, int position) {
        GroupHolder holder = new GroupHolder();
        // The row itself is kept so setItemView can attach the click listener to the whole row.
        holder.row = convertView;
        holder.thumb = (YSRLDraweeView) convertView.findViewById(R.id.group_thumb);
        holder.name = (TextView) convertView.findViewById(R.id.group_name);
        holder.count = (TextView) convertView.findViewById(R.id.group_count);
        convertView.setTag(holder);
    }

    @Override
    protected void setItemView(Object itemHolder, Object data, int position) {
        // Final so the click listener below can capture it.
        final InterestGroup group = (InterestGroup) data;
        GroupHolder holder = (GroupHolder) itemHolder;
        // Groups without a picture, or still loading, show the default group avatar.
        UiUtils.displayImage(group.imageUrl, holder.thumb, R.drawable.interest_group_default_avatar);
        holder.name.setText(group.igName);
        // The attention_count string resource formats attentionVal into the shown text.
        holder.count.setText(mContext.getString(R.string.attention_count, group.attentionVal));
        // Set again on every bind, so the new listener replaces the one from the row's earlier
        // item and a recycled row opens the group it now shows.
        holder.row.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                PostListActivity.startPostList(mContext, group.igId, group.igName);
            }
        });
    }

    /**
     * The row and its views, found once when the row is inflated.
     */
    class GroupHolder {
        View row;
        YSRLDraweeView thumb;
        TextView name;
        TextView count;
    }
}
