package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.callback.DataLoadCallback;
import com.elbenia.rili.data.AbstractDataAccessor;

/**
 * What came with the posts: the group, shown in the header; for the user's own posts, which have
 * no group, the count of replies not read instead, on the unread badge when there are any.
 */
class PostListLoadCallback implements DataLoadCallback {
    private final PostListActivity a;

    PostListLoadCallback(PostListActivity a) {
        this.a = a;
    }

    @Override
    public void onDataLoaded(AbstractDataAccessor loader) {
        a.bindGroup(a.groupLoader.group);
        if (a.isMine) {
            a.findViewById(R.id.interest_group_info).setVisibility(View.GONE);
            a.noReadCount = a.groupLoader.noReadCount;
            TextView badge = (TextView) a.findViewById(R.id.unread_message_tip);
            badge.setText(a.getString(R.string.unread_replies, a.noReadCount));
            badge.setVisibility(a.noReadCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
