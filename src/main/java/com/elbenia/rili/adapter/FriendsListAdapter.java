/*
 * Binds friend records into list rows and wires each row's actions: the avatar opens the profile,
 * the row opens a chat after marking any existing conversation read, and an overflow area toggles
 * one popup holding a relation entry and a delete entry. The popup and its two TextViews are built
 * once in the constructor and shared by all rows, and each tap on a row's overflow area rebinds
 * their listeners to that row's friend. Relation fields are fetched through FriendsController
 * while relationDegree is empty, then cached on the Friends object for later taps. Deletion goes
 * through the IM contact service first, then the server, and only after both succeed removes the
 * friend from mList and refreshes on the UI thread.
 */
package com.elbenia.rili.adapter;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.controller.FriendsController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.controller.StatisticsController;
import com.elbenia.rili.core.CalendarCore;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.listener.RefreshListener;
import com.elbenia.rili.ui.activity.BaseActivity;
import com.elbenia.rili.ui.activity.ChattingActivity;
import com.elbenia.rili.ui.activity.UserInfoActivity;
import com.elbenia.rili.ui.dialog.FriendsRelationDialogFragment;
import com.elbenia.rili.ui.dialog.ResultDialogFragment;
import com.elbenia.rili.utils.AppServices;
import com.elbenia.rili.utils.DateUtils;
import com.elbenia.rili.utils.DensityUtils;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.List;

import org.json.JSONObject;

public class FriendsListAdapter extends BaseListAdapter {

    /**
     * Row layout that getItemResId returns for every position.
     */
    public static final int ITEM_ID = R.layout.friend_item_lay;

    /**
     * One popup for the whole adapter, created in initPop; a row's overflow tap anchors it under
     * that row's otherLayout.
     */
    private PopupWindow mPop;

    /**
     * Entry inside mPop. Its listener is replaced on each overflow tap, so it acts on the friend
     * of the row tapped last.
     */
    private TextView mRelation;

    /**
     * Entry inside mPop, rebound on each overflow tap in the same way as mRelation.
     */
    private TextView mDelete;

    /**
     * Taken from the IM kit in the constructor. When it is null, confirming a delete only shows
     * the request-failure toast and contacts nothing.
     */
    private com.alibaba.mobileim.contact.a contactService;

    /**
     * The popup is built before any row is bound, because the row click handlers read mPop,
     * mRelation and mDelete.
     */
    public FriendsListAdapter(Context context, List<?> list) {
        super(context, list);
        initPop();

        contactService = AppServices.getInstance().getIMKit().s();
    }

    /**
     * Inflates the popup layout with no parent and wraps it in an 85 by 92 dp PopupWindow. The
     * final constructor argument true makes it focusable, so it takes input while showing.
     */
    private void initPop() {
        View popView = mInflater.inflate(R.layout.friend_pop_lay, null);
        mPop = new PopupWindow(popView, DensityUtils.dip2px(85), DensityUtils.dip2px(92), true);
        mPop.setBackgroundDrawable(mResources.getDrawable(R.drawable.friend_pop_bg));

        mRelation = (TextView) popView.findViewById(R.id.relation);
        mDelete = (TextView) popView.findViewById(R.id.delete_friends);
    }

    @Override
    protected int getItemResId() {
        return ITEM_ID;
    }

    /**
     * Caches the row's child views in a FriendItemHolder and sets it as the view's tag, so binding
     * does not search the view tree again.
     */
    @Override
    protected void initItemView(View _view, int position) {
        FriendItemHolder holder = new FriendItemHolder();

        holder.itemLayout = _view.findViewById(R.id.item_lay);
        holder.userAvatar = (YSRLDraweeView) _view.findViewById(R.id.user_avatar);
        holder.unreadCount = (TextView) _view.findViewById(R.id.unread_count);
        holder.userName = (TextView) _view.findViewById(R.id.user_name);
        holder.star = (TextView) _view.findViewById(R.id.star);
        holder.element = (TextView) _view.findViewById(R.id.element);
        holder.otherLayout = _view.findViewById(R.id.other_lay);
        holder.divideLine = _view.findViewById(R.id.divide_line);

        _view.setTag(holder);
    }

    /**
     * Null or non-Friends items are skipped, and the row keeps whatever it showed before. Every
     * listener is recreated on each bind so that it closes over the current friend and holder.
     * This matters because setup and binding are separate, so one row view can be bound to several
     * items in turn.
     */
    @Override
    protected void setItemView(Object _holder, Object _item, final int position) {
        if (_item != null && _item instanceof Friends) {
            final Friends friend = (Friends) _item;
            final FriendItemHolder holder = (FriendItemHolder) _holder;

            UiUtils.displayImage(friend.imageUrl, holder.userAvatar, R.drawable.default_avatar);
            holder.userAvatar.setOnClickListener(new ClickListener() {

                @Override
                public void onSingleClick(View _view) {
                    UserInfoActivity.goToPage(mContext, friend);
                }
            });
            holder.userName.setText(friend.nickName);
            // birthTime becomes a Date and then a DateTime. star shows the GanZhi text from its
            // third character on, and element shows the year element for the same DateTime.
            DateTime dateTime = new DateTime(DateUtils.toDate(friend.birthTime));
            holder.star.setText(CalendarCore.getGanZhi(dateTime).substring(2));
            holder.element.setText(CalendarCore.getYearElement(dateTime));

            // Hides the divider only under the last row. The else branch restores it because a
            // reused view may have been the last row before.
            if (position == mList.size() - 1) {
                holder.divideLine.setVisibility(View.GONE);
            } else {
                holder.divideLine.setVisibility(View.VISIBLE);
            }

            holder.otherLayout.setOnClickListener(new ClickListener() {

                @Override
                public void onSingleClick(View _view) {
                    // Toggles the shared popup, so tapping while it is open dismisses it. The
                    // entry listeners below are rebound on both branches, so even a dismissing tap
                    // retargets them to this row.
                    if (mPop != null) {
                        if (mPop.isShowing()) {
                            mPop.dismiss();
                        } else {
                            mPop.showAsDropDown(holder.otherLayout, 0, 0);
                        }

                        mRelation.setOnClickListener(new ClickListener() {

                            @Override
                            public void onSingleClick(View _view) {
                                // A non-empty relationDegree means the relation fields were filled
                                // earlier, so the dialog opens at once. Otherwise the fields are
                                // fetched, stored on friend and then shown.
                                if (TextUtils.isEmpty(friend.relationDegree)) {
                                    new FriendsController(mContext).calculateFriendsRelation(friend.userId, new ResultCallback() {

                                        @Override
                                        public void handleNetworkError(NetworkErrorException e) {
                                            UiUtils.showToast(R.string.http_request_failure);
                                        }

                                        @Override
                                        public void handleOkResult(JSONObject _jsonData) {
                                            friend.relationName = _jsonData.optString("relationName");
                                            friend.relationAnalysis = _jsonData.optString("relationAnalysis");
                                            friend.relationDegree = _jsonData.optString("relationDegree");

                                            if (mContext instanceof BaseActivity) {
                                                ((BaseActivity) mContext).runOnUiThread(new Runnable() {

                                                    // Posted through runOnUiThread, so the dialog is
                                                    // shown on the UI thread whichever thread delivers
                                                    // the result. The title is the relation name and
                                                    // degree on two lines, and the analysis is the body.
                                                    @Override
                                                    public void run() {
                                                        ((BaseActivity) mContext).showDialog(FriendsRelationDialogFragment.newInstance(friend.relationName + "\n" + friend.relationDegree, friend.relationAnalysis), "好友关系");
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void handleError(Throwable _error, String _msg) {
                                            UiUtils.showToast(R.string.http_request_failure);
                                        }
                                    });
                                } else {
                                    ((BaseActivity) mContext).showDialog(FriendsRelationDialogFragment.newInstance(friend.relationName + "\n" + friend.relationDegree, friend.relationAnalysis), "好友关系");
                                }
                                // Records a statistics event on every relation tap, whether the
                                // data was cached or fetched. Both handlers are empty, so the
                                // outcome is ignored.
                                StatisticsController.getInstance(AppContext.baseContext).recordStatistics(StatisticsController.SOURCE_FRIEND, StatisticsController.SUBTYPE_DEFAULT, StatisticsController.keyHaoyouguanxi, new ResultCallback() {
                                    @Override
                                    public void handleError(Throwable _error, String _msg) {

                                    }

                                    @Override
                                    public void handleOkResult(JSONObject _jsonData) {

                                    }
                                });
                            }
                        });

                        // A delete tap only opens a confirmation dialog. The deletion starts from
                        // that dialog's refresh callback.
                        mDelete.setOnClickListener(new ClickListener() {

                            @Override
                            public void onSingleClick(View _view) {
                                ((BaseActivity) mContext).showDialog(ResultDialogFragment.newInstance("你是否要删除该好友？", "", "删除", new RefreshListener() {

                                    @Override
                                    public void refresh(int _method) {
                                        // The IM step comes first, and the server delete is
                                        // chained inside onSuccess, so the two steps run in that
                                        // order.
                                        if (contactService != null) {
                                            IWxCallback wxCallback = new IWxCallback() {
                                                @Override
                                                public void onSuccess(Object... result) {
                                                    ((BaseActivity) mContext).runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            // Runs only after the IM side reports success. An IM
                                                            // onError leaves everything in place and shows the
                                                            // request-failure toast.
                                                            new FriendsController(mContext).deleteFriend(friend.userId, new ResultCallback() {

                                                                @Override
                                                                public void handleOkResult(JSONObject _jsonData) {
                                                                    // Removes this friend, wherever the list has moved
                                                                    // the row since it was bound. The refresh below runs
                                                                    // later, on the UI thread.
                                                                    mList.remove(friend);
                                                                    if (mContext instanceof BaseActivity) {
                                                                        ((BaseActivity) mContext).runOnUiThread(new Runnable() {

                                                                            @Override
                                                                            public void run() {
                                                                                // The popup may already have been closed, so it is
                                                                                // dismissed only if still showing.
                                                                                // notifyDataSetChanged then redraws the list without
                                                                                // the removed friend.
                                                                                if (mPop != null && mPop.isShowing()) {
                                                                                    mPop.dismiss();
                                                                                }
                                                                                notifyDataSetChanged();
                                                                            }
                                                                        });
                                                                    }
                                                                }

                                                                @Override
                                                                public void handleError(Throwable _error, String _msg) {
                                                                    // If the server delete fails after the IM step
                                                                    // succeeded, the friend stays in mList and only a
                                                                    // toast is shown.
                                                                    UiUtils.showToast(R.string.http_request_failure);
                                                                }
                                                            });
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onProgress(int progress) {

                                                }

                                                @Override
                                                public void onError(int code, String info) {
                                                    UiUtils.showToast(R.string.http_request_failure);
                                                }
                                            };
                                            // The server delete and the list update run only from
                                            // wxCallback.onSuccess, not after this call returns.
                                            contactService.a(friend.userId, "YOUR_APP_KEY", wxCallback);
                                        } else {
                                            UiUtils.showToast(R.string.http_request_failure);
                                        }
                                    }
                                }), "删除好友");
                            }
                        });
                    }
                }
            });

            // Tapping the row marks an existing conversation with this friend read and refreshes
            // the list, then opens the chat. With no conversation yet, it opens the chat directly.
            holder.itemLayout.setOnClickListener(new ClickListener() {

                @Override
                public void onSingleClick(View _view) {
                    com.alibaba.mobileim.conversation.a conversation = AppServices.getInstance().getIMKit().e().getConversationByUserId(friend.userId);
                    if (conversation != null) {
                        AppServices.getInstance().getIMKit().e().markReaded(conversation);
                        notifyDataSetChanged();
                    }

                    ChattingActivity.goToPage(mContext, friend.userId, friend.nickName, friend.imageUrl);
                }
            });
        }
    }

    /**
     * Child views of one row, looked up once in initItemView and read by setItemView on each bind.
     */
    class FriendItemHolder {
        View itemLayout;
        YSRLDraweeView userAvatar;
        TextView unreadCount;
        TextView userName;
        TextView star;
        TextView element;
        View otherLayout;
        View divideLine;
    }
}
