/*
 * Lists users with an avatar that opens their profile and an action label. mFriends, filled
 * through setFriends, holds users who are already friends. A row whose user is in mFriends shows a
 * your-friends label with no click action. Any other row shows a chat-now label that opens the
 * friend application page for that user.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.ApplyFriendActivity;
import com.elbenia.rili.ui.activity.UserInfoActivity;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StrangerListAdapter extends BaseListAdapter {

    public static final int ITEM_ID = R.layout.stranger_item_lay;

    /**
     * Filled only by setFriends and checked with contains, which compares using Friends.equals. It
     * is never cleared in this class.
     */
    private LinkedList<Friends> mFriends;

    public StrangerListAdapter(Context context, List<?> list) {
        super(context, list);

        mFriends = new LinkedList<>();
    }

    @Override
    protected int getItemResId() {
        return ITEM_ID;
    }

    @Override
    protected void initItemView(View _view, int position) {
        StrangerHolder holder = new StrangerHolder();

        holder.avatar = (YSRLDraweeView) _view.findViewById(R.id.user_avatar);
        holder.userName = (TextView) _view.findViewById(R.id.user_name);
        holder.comeOn = (TextView) _view.findViewById(R.id.come_on);
        holder.divideLine = _view.findViewById(R.id.divide_line);

        _view.setTag(holder);
    }

    @Override
    protected void setItemView(Object _holder, Object _object, int position) {
        if (_object != null && _object instanceof Friends) {
            final Friends friend = (Friends) _object;
            StrangerHolder holder = (StrangerHolder) _holder;

            UiUtils.displayImage(friend.imageUrl,holder.avatar,R.drawable.default_avatar);
            holder.avatar.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View _view) {
                    UserInfoActivity.goToPage(mContext,friend);
                }
            });
            holder.userName.setText(friend.nickName);

            // The listener is cleared on the friend branch so that a reused row does not keep the
            // apply action of an earlier user.
            if (mFriends.contains(friend)) {
                holder.comeOn.setText(R.string.your_friends);
                holder.comeOn.setOnClickListener(null);
            } else {
                holder.comeOn.setText(R.string.chat_now);
                holder.comeOn.setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View _view) {
                        ApplyFriendActivity.goToPage(mContext,friend.userId);
                    }
                });
            }

            // The divider is hidden only under the last row, and restored for other rows in case
            // the view was reused.
            if (position == mList.size() - 1) {
                holder.divideLine.setVisibility(View.GONE);
            } else {
                holder.divideLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds to the known friends rather than replacing them. Labels change only at the next bind,
     * because this method does not call notifyDataSetChanged.
     */
    public void setFriends(ArrayList<Friends> arrayList) {
        mFriends.addAll(arrayList);
    }

    class StrangerHolder {
        YSRLDraweeView avatar;
        TextView userName;
        TextView comeOn;
        View divideLine;
    }
}
