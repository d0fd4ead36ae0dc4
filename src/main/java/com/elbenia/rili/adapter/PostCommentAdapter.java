/*
 * Binds YSRLPost rows as replies, with avatar, author name, creation time and text. Its holder
 * also keeps the row so PostAdapter, which extends it, can add views and a click.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.YSRLPost;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.List;

/**
 * A row a reply to a post: its author's avatar and name, its time and text.
 */
public class PostCommentAdapter extends BaseListAdapter {

    public PostCommentAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected int getItemResId() {
        return R.layout.post_comment_item_lay;
    }

    @Override
    protected void initItemView(View convertView, int position) {
        // PostAdapter reuses this holder and reads row from it.
        PostHolder holder = new PostHolder();
        holder.row = convertView;
        holder.avatar = (YSRLDraweeView) convertView.findViewById(R.id.post_item_avatar);
        holder.name = (TextView) convertView.findViewById(R.id.post_item_name);
        holder.time = (TextView) convertView.findViewById(R.id.post_item_time);
        holder.content = (TextView) convertView.findViewById(R.id.post_item_content);
        convertView.setTag(holder);
    }

    @Override
    protected void setItemView(Object itemHolder, Object data, int position) {
        YSRLPost post = (YSRLPost) data;
        PostHolder holder = (PostHolder) itemHolder;
        // The post's imageUrl is shown as the avatar, with the default avatar while loading or
        // when there is none.
        UiUtils.displayImage(post.imageUrl, holder.avatar, R.drawable.default_avatar);
        holder.name.setText(post.nickName);
        // createTime is shown as the server sent it, with no formatting.
        holder.time.setText(post.createTime);
        holder.content.setText(post.content);
    }

    /**
     * The row's views, plus the row itself for subclasses.
     */
    class PostHolder {
        View row;
        YSRLDraweeView avatar;
        TextView name;
        TextView time;
        TextView content;
    }
}
