/*
 * Runs when the list's loader finishes. The group from activity.groupLoader is always bound to the
 * header. On the user's own list, the group info is hidden, and the unread-reply count is copied
 * onto the screen and shown on the badge.
 */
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
    private final PostListActivity activity;

    PostListLoadCallback(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(AbstractDataAccessor loader) {
        activity.bindGroup(activity.groupLoader.group);
        if (activity.isMine) {
            activity.findViewById(R.id.interest_group_info).setVisibility(View.GONE);
            // Copied to the screen so that the unread click handler can reset it to 0.
            activity.noReadCount = activity.groupLoader.noReadCount;
            TextView badge = (TextView) activity.findViewById(R.id.unread_message_tip);
            badge.setText(activity.getString(R.string.unread_replies, activity.noReadCount));
            // Example: 3 unread replies shows the badge with the count text; 0 hides it, though
            // its text is still set.
            badge.setVisibility(activity.noReadCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
