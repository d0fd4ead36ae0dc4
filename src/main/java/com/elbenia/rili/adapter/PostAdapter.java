/*
 * Post rows reuse the reply row from PostCommentAdapter, with its holder and avatar, name, time
 * and text binding. They add a line of reply and like counts and a click that opens the post by
 * its id.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.YSRLPost;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.PostDetailActivity;

import java.util.List;

/**
 * A row a post: as a reply's row, with its counts of replies and likes; tapping it opens the
 * post.
 */
public class PostAdapter extends PostCommentAdapter {

    public PostAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected int getItemResId() {
        // This layout has to contain the ids that the inherited initItemView looks up, as well as
        // post_item_counts.
        return R.layout.post_item_lay;
    }

    @Override
    protected void setItemView(Object itemHolder, Object data, int position) {
        // The reply row's fields are bound first, then the counts and the click.
        super.setItemView(itemHolder, data, position);
        final YSRLPost post = (YSRLPost) data;
        // The holder's row is how the counts view is found, since the inherited holder has no
        // field for it.
        View row = ((PostHolder) itemHolder).row;
        ((TextView) row.findViewById(R.id.post_item_counts)).setText(mContext.getString(R.string.comment_num, post.commentVal)
                + "  " + mContext.getString(R.string.like_num, post.likeVal));
        // Replaced on every bind, so a recycled row opens the post it now shows.
        row.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                PostDetailActivity.startPostDetail(mContext, post.postId);
            }
        });
    }
}
