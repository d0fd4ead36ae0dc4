/*
 * Renders recommended friends as tall cards showing an avatar, a name and three relation fields,
 * and lets callers drop a card by position. The card height is computed once from the screen
 * height in the constructor and applied to each new card view in initItemView. remove edits mList
 * directly and redraws.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.utils.DensityUtils;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.List;

public class RecommendFriendsAdapter extends BaseListAdapter {

    public static final int ITEM_ID = R.layout.recommend_friend_card;

    /**
     * Screen height less 190 dp, fixed when the adapter is constructed.
     */
    private int mHeight;

    public RecommendFriendsAdapter(Context context, List<?> list) {
        super(context, list);

        mHeight = AppContext.getScreenHeight() - DensityUtils.dip2px(190);
    }

    @Override
    protected int getItemResId() {
        return ITEM_ID;
    }

    @Override
    protected void initItemView(View _view, int position) {
        RecommendFriendsHolder holder = new RecommendFriendsHolder();

        holder.avatar = (YSRLDraweeView) _view.findViewById(R.id.user_avatar);
        holder.userName = (TextView) _view.findViewById(R.id.user_name);
        holder.relationDegree = (TextView) _view.findViewById(R.id.relation_degree);
        holder.relationName = (TextView) _view.findViewById(R.id.relation_name);
        holder.relationAnalysis = (TextView) _view.findViewById(R.id.relation_analysis);

        // Replaces the card root's layout params with full width and mHeight tall, so every card
        // view gets the same height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        _view.setLayoutParams(params);

        _view.setTag(holder);
    }

    @Override
    protected void setItemView(Object _holder, Object _item, int position) {
        if (_item != null && _item instanceof Friends) {
            Friends friend = (Friends) _item;
            RecommendFriendsHolder holder = (RecommendFriendsHolder) _holder;
            // Loads the avatar with displayCardImage and the default_friends placeholder.
            UiUtils.displayCardImage(friend.imageUrl,holder.avatar,R.drawable.default_friends);
            holder.userName.setText(friend.nickName);
            // The relation fields are shown as they are; a null value leaves that TextView empty.
            holder.relationDegree.setText(friend.relationDegree);
            holder.relationName.setText(friend.relationName);
            holder.relationAnalysis.setText(friend.relationAnalysis);
        }
    }

    /**
     * Positions outside the list, including −1, are ignored. For example, with 3 cards, remove(3)
     * does nothing and remove(2) drops the last card.
     */
    public void remove(int position) {
        if (position > -1 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    class RecommendFriendsHolder {
        YSRLDraweeView avatar;
        TextView userName;
        TextView relationDegree;
        TextView relationName;
        TextView relationAnalysis;
    }
}
