/*
 * Lists friends as chat conversations. Each row has an avatar, a nickname, an unread badge and a
 * preview text, and the badge and preview come from the conversation the IM kit returns for the
 * friend's userId. Tapping the avatar opens the friend's profile. Tapping the row marks that
 * conversation read, redraws the list, opens the chat screen and records a chat statistic whose
 * result is ignored. Nothing is cached between binds, so redrawing the list refreshes every badge
 * and preview.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.controller.StatisticsController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.ChattingActivity;
import com.elbenia.rili.ui.activity.UserInfoActivity;
import com.elbenia.rili.utils.AppServices;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.List;

import org.json.JSONObject;

public class ConversationListAdapter extends BaseListAdapter {
    public static final int ITEM_ID = R.layout.conversation_item_lay;

    public ConversationListAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected int getItemResId() {
        return R.layout.conversation_item_lay;
    }

    @Override
    protected void initItemView(View convertView, final int position) {
        ConversationHolder holder = new ConversationHolder();
        holder.itemLay = convertView.findViewById(R.id.item_lay);
        holder.avatar = (YSRLDraweeView) convertView.findViewById(R.id.user_avatar);
        holder.unreadCount = (TextView) convertView.findViewById(R.id.unread_count);
        holder.name = (TextView) convertView.findViewById(R.id.user_name);
        holder.chat = (TextView) convertView.findViewById(R.id.chat);
        holder.divideLine = convertView.findViewById(R.id.divide_line);
        convertView.setTag(holder);
    }

    @Override
    protected void setItemView(Object itemHolder, Object data, int position) {
        if (data != null && data instanceof Friends) {
            final Friends friend = (Friends) data;
            ConversationHolder holder = (ConversationHolder) itemHolder;
            UiUtils.displayImage(friend.imageUrl, holder.avatar, R.drawable.default_avatar);
            holder.avatar.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    UserInfoActivity.goToPage(mContext, friend);
                }
            });
            holder.name.setText(friend.nickName);
            // Only the last row hides its divider; the else branch shows it again for a view bound
            // earlier as the last row.
            if (position == mList.size() - 1) {
                holder.divideLine.setVisibility(View.GONE);
            } else {
                holder.divideLine.setVisibility(View.VISIBLE);
            }

            // Looked up on every bind so badge and preview match the IM state at draw time.
            // Without a conversation, the badge is hidden and the preview empty.
            com.alibaba.mobileim.conversation.a conversation = AppServices.getInstance().getIMKit().e().getConversationByUserId(friend.userId);
            if (conversation != null) {
                int unreadCount = conversation.a();
                // A nonzero unreadCount shows the badge with that number as text, so 3 shows "3".
                // Zero hides the badge, so a reused row does not keep an older one.
                if (unreadCount != 0) {
                    holder.unreadCount.setVisibility(View.VISIBLE);
                    holder.unreadCount.setText(unreadCount + "");
                } else {
                    holder.unreadCount.setVisibility(View.GONE);
                }
                YWMessage message = conversation.d();
                // sub type 0 is a text message, anything else is shown as an image
                if (message.getSubType() == 0)
                    holder.chat.setText(message.getContent());
                else
                    holder.chat.setText("[图片]");
            } else {
                holder.unreadCount.setVisibility(View.GONE);
                holder.chat.setText("");
            }

            // The conversation is fetched again when the row is tapped, not reused from the bind,
            // so the one marked read is whatever exists at tap time.
            holder.itemLay.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    com.alibaba.mobileim.conversation.a conversation = AppServices.getInstance().getIMKit().e().getConversationByUserId(friend.userId);
                    if (conversation != null) {
                        AppServices.getInstance().getIMKit().e().markReaded(conversation);
                        // Redrawing rebinds the rows, so this row's badge is read again from the
                        // IM state after marking; it runs only when a conversation was found.
                        notifyDataSetChanged();
                    }

                    // The chat screen opens even when no conversation exists yet, using the
                    // friend's id, name and avatar.
                    ChattingActivity.goToPage(mContext, friend.userId, friend.nickName, friend.imageUrl);
                    // Records the friend source, default subtype and chat key. Both callbacks are
                    // empty, so the outcome changes nothing here.
                    StatisticsController.getInstance(AppContext.baseContext).recordStatistics(StatisticsController.SOURCE_FRIEND,
                            StatisticsController.SUBTYPE_DEFAULT, StatisticsController.keyLiaotian,
                            new ResultCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                }

                                @Override
                                public void onFailure(Throwable error,
                                                      String content) {

                                }
                            });
                }
            });
        }
    }

    /**
     * Views of one row, looked up once in initItemView.
     */
    class ConversationHolder {
        View itemLay;
        YSRLDraweeView avatar;
        TextView unreadCount;
        TextView name;
        TextView chat;
        View divideLine;
    }
}
