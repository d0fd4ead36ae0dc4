/*
 * Shows pending friend applications as rows with an avatar, a nickname, an optional message and an
 * accept button. initItemView stores each row's views in an AppliedFriendHolder set as the view's
 * tag, and setItemView casts the holder it receives back to that type and fills it from a Friends
 * object. Tapping accept calls the IM contact service held in contactService. Only that call's
 * success callback goes on to the server-side addFriend request, run on the UI thread. When the
 * server succeeds, the friend leaves mList and the list is redrawn; each failure on the way ends
 * in the same request-failure toast.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.controller.FriendsController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.BaseActivity;
import com.elbenia.rili.ui.activity.UserInfoActivity;
import com.elbenia.rili.utils.AppServices;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppliedFriendsListAdapter extends BaseListAdapter {
    public static final int ITEM_ID = R.layout.applied_friend_item_lay;
    /**
     * Message text by row position; setItemView reads from it only for positions below its size.
     */
    private ArrayList<String> mMessage = new ArrayList<>();
    /**
     * Read once, when the adapter is built; the accept handler checks it for null before each use.
     */
    private com.alibaba.mobileim.contact.a contactService = AppServices.getInstance().getIMKit().s();

    public AppliedFriendsListAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected int getItemResId() {
        return R.layout.applied_friend_item_lay;
    }

    @Override
    protected void initItemView(View convertView, final int position) {
        // A new holder for each inflated row; setting it as the tag lets later binds reach the
        // same views without searching again.
        AppliedFriendHolder holder = new AppliedFriendHolder();
        holder.avatar = (YSRLDraweeView) convertView.findViewById(R.id.user_avatar);
        holder.name = (TextView) convertView.findViewById(R.id.user_name);
        holder.message = (TextView) convertView.findViewById(R.id.message);
        holder.accept = (TextView) convertView.findViewById(R.id.accept);
        holder.divideLine = convertView.findViewById(R.id.divide_line);
        convertView.setTag(holder);
    }

    @Override
    protected void setItemView(Object itemHolder, Object data, int position) {
        // Rows whose data is not a Friends object are left as they are.
        if (data != null && data instanceof Friends) {
            final Friends friend = (Friends) data;
            AppliedFriendHolder holder = (AppliedFriendHolder) itemHolder;
            UiUtils.displayImage(friend.imageUrl, holder.avatar, R.drawable.default_avatar);
            // friend is final, so each listener keeps the Friends object of the bind that set it
            // and opens that user's profile.
            holder.avatar.setOnClickListener(new ClickListener() {

                @Override
                public void onViewClick(View v) {
                    UserInfoActivity.goToPage(mContext, friend);
                }
            });
            holder.name.setText(friend.nickName);

            // Example: with three messages, positions 0 to 2 get one and position 3 skips this
            // line.
            if (mMessage.size() > position)
                holder.message.setText(mMessage.get(position));
            // Only the last row hides its divider; the else branch shows it again, so a view bound
            // once as the last row does not keep a hidden divider at another position.
            if (position == mList.size() - 1) {
                holder.divideLine.setVisibility(View.GONE);
            } else {
                holder.divideLine.setVisibility(View.VISIBLE);
            }
            holder.accept.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (contactService != null) {
                        // accept on the IM service first, then report it to the server
                        IWxCallback iWxCallback = new IWxCallback() {
                            @Override
                            public void onSuccess(Object... objects) {
                                ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new FriendsController(mContext).addFriend(friend.userId, new ResultCallback() {
                                            @Override
                                            public void onSuccess(JSONObject response) {
                                                // Removes this friend, wherever earlier accepts
                                                // have moved the row since it was drawn.
                                                mList.remove(friend);
                                                // The redraw is posted only when mContext is a
                                                // BaseActivity; in any other case the friend leaves
                                                // mList, but this code does not redraw the list.
                                                if (mContext instanceof BaseActivity) {
                                                    ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            notifyDataSetChanged();
                                                        }
                                                    });
                                                }
                                            }

                                            // A server failure keeps the row and shows the
                                            // request-failure toast.
                                            @Override
                                            public void onFailure(Throwable error, String content) {
                                                UiUtils.showToastRes(R.string.http_request_failure);
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int i) {

                            }

                            @Override
                            public void onError(int i, String s) {
                                // The IM error code and text are dropped, only the generic toast
                                // is shown, and the server is never called for this accept.
                                UiUtils.showToastRes(R.string.http_request_failure);
                            }
                        };
                        // iWxCallback receives the outcome of this call: onSuccess moves on to the
                        // server request and onError shows the toast.
                        contactService.a(friend.userId, "YOUR_IM_APP_KEY", true, "", iWxCallback);
                    } else {
                        // Without a contact service, nothing is sent and the failure toast is
                        // shown at once.
                        UiUtils.showToastRes(R.string.http_request_failure);
                    }
                }
            });
        }
    }

    /**
     * Views of one row, looked up once in initItemView.
     */
    class AppliedFriendHolder {
        YSRLDraweeView avatar;
        TextView name;
        TextView message;
        TextView accept;
        View divideLine;
    }
}
