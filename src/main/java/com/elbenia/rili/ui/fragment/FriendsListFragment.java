/*
 * Shows the friend list tab: a list backed by a ConversationDataLoader's friendsList, topped by a
 * collapsible header of pending friend requests. Three paths run the same chain: getData, the
 * IWxCallback passed to contactService in onResume, and setUserVisibleHint from the second time
 * the tab becomes visible. Each chain loads the friends, then calls getFriendsRequest with whether
 * that load came back empty. getFriendsRequest fetches the requests, rebuilds the header rows on
 * the UI thread and picks the list or the empty view. Accepting a request updates the row and the
 * local list only after contactService reports success, and then reports the new friend through
 * FriendsController.
 */
package com.elbenia.rili.ui.fragment;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.FriendsListAdapter;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.controller.FriendsController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.data.ConversationDataLoader;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.listener.DataEmptyListener;
import com.elbenia.rili.ui.activity.MainActivity;
import com.elbenia.rili.ui.activity.UserInfoActivity;
import com.elbenia.rili.utils.AppServices;
import com.elbenia.rili.utils.LogUtils;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 好友 Tab
 */
public class FriendsListFragment extends BaseListFragment {

    /**
     * Counted only on changes to visible, so setUserVisibleHint reloads from the second visibility
     * on and skips the first.
     */
    private int mCount = 0; // 变为可见的次数
    /**
     * Pending request count behind the "(n)" label; it is set from each fetch and lowered by one
     * per accepted request, and at zero the request rows are hidden.
     */
    private int mRequestCount = 0;
    /**
     * Created once in initAdapter. Its friendsList is the list the adapter renders, so adding to
     * it and calling notifyDataSetChanged updates the screen without a network reload.
     */
    private ConversationDataLoader mDataAccessor;

    private View mNewFriendLay;
    private TextView mNewFriend;
    private ImageView mTriangle;
    private LinearLayout mNewFriendContainer;

    /**
     * Null until onActivityCreated assigns it, which is why the accept handler checks it before
     * use.
     */
    private com.alibaba.mobileim.contact.a contactService;
    /**
     * Replaced by each successful request fetch; each accept handler captures its own Friends
     * object rather than reading this list later.
     */
    ArrayList<Friends> friends = new ArrayList<Friends>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView.getRefreshableView().setDivider(null);
        contactService = AppServices.getInstance().getIMKit().s();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On success this reloads friends and requests, but only while the tab is visible and the
        // loader exists, and it moves to the UI thread before touching the loader.
        IWxCallback iWxCallback = new IWxCallback() {
            @Override
            public void onSuccess(final Object... result) {
                if (getUserVisibleHint() && mDataAccessor != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same load-then-requests chain as getData; the DataEmptyListener
                            // reports whether the loader produced no friends.
                            mDataAccessor.load(buildDefaultDataGetListener(mDataAccessor, true, new DataEmptyListener() {
                                @Override
                                public void onDataGet(boolean isDataEmpty) {
                                    getFriendsRequest(isDataEmpty);
                                }
                            }));
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
        contactService.b(iWxCallback);
    }

    @Override
    protected void initAdapter() {
        // The loader and adapter are built only once, and in this order, because the adapter is
        // handed the loader's friendsList; repeated calls keep the same pair.
        if (mDataAccessor == null) {
            mDataAccessor = new ConversationDataLoader(mActivity, true);
        }
        if (mAdapter == null) {
            mAdapter = new FriendsListAdapter(mActivity, mDataAccessor.friendsList);
        }
    }

    @Override
    protected AbsListView.OnScrollListener getScrollListener() {
        return mScrollListener;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // Pull-to-refresh is off, so reloads come only from getData, onResume and visibility
        // changes.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected void getData() {
        // The request header stays hidden while loading; the callbacks in getFriendsRequest decide
        // whether to show it again.
        mTitleView.setVisibility(View.GONE);
        mDataAccessor.load(buildDefaultDataGetListener(mDataAccessor, true, new DataEmptyListener() {
            @Override
            public void onDataGet(boolean isDataEmpty) {
                getFriendsRequest(isDataEmpty);
            }
        }));
    }

    @Override
    protected void getNextData() {
    }

    @Override
    protected void initTitleView(RelativeLayout titleView) {
        // Inflated without a parent and attached to titleView at the end, and only when inflation
        // returned a view.
        final View friendsTitleView = mInflater.inflate(R.layout.friends_title_lay, null);
        if (friendsTitleView != null) {
            mNewFriendLay = friendsTitleView.findViewById(R.id.new_friends_lay);
            mNewFriend = (TextView) friendsTitleView.findViewById(R.id.friends);
            mTriangle = (ImageView) friendsTitleView.findViewById(R.id.triangle);
            mNewFriendContainer = (LinearLayout) friendsTitleView.findViewById(R.id.new_friends_container);
            mNewFriendLay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Toggles the request rows: an expanded list collapses with a right-pointing
                    // arrow, a collapsed one expands with a down arrow.
                    if (mNewFriendContainer.getVisibility() == View.VISIBLE) {
                        mNewFriendContainer.setVisibility(View.GONE);
                        mTriangle.setImageResource(R.drawable.triangle_arrow_purple1_right);
                    } else {
                        mNewFriendContainer.setVisibility(View.VISIBLE);
                        mTriangle.setImageResource(R.drawable.triangle_arrow_purple1_down);
                    }
                }
            });
            titleView.addView(friendsTitleView);
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log("---> FriendsListFragment isVisibleToUser " + isVisibleToUser);
        // Example: the first visible call raises mCount to 1 and skips the reload; the next raises
        // it to 2 and reloads. The count still rises while the loader is null.
        if (isVisibleToUser) {
            mCount++;
            if (mDataAccessor != null) {
                if (mCount > 1) { // 第一次可见时不在此处刷新
                    mDataAccessor.load(buildDefaultDataGetListener(mDataAccessor, true, new DataEmptyListener() {
                        @Override
                        public void onDataGet(boolean isDataEmpty) {
                            getFriendsRequest(isDataEmpty);
                        }
                    }));
                }
            }
        }
    }

    @Override
    protected void initEmptyView(RelativeLayout emptyView) {
        // Empty state with a message and an add-friends button, shown when refreshViewByType(3) is
        // chosen.
        final View noFriendsView = mInflater.inflate(R.layout.no_friends, null);
        if (noFriendsView != null) {
            TextView textView = (TextView) noFriendsView.findViewById(R.id.no_data_text);
            textView.setText(R.string.empty_friends_list);
            View addFriends = noFriendsView.findViewById(R.id.add_friends);
            addFriends.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The add-friends button opens MainActivity on its friends page.
                    MainActivity.goToPage(mActivity, MainActivity.PAGE_FRIENDS);
                }
            });
            mEmptyLay.addView(noFriendsView);
        }
    }

    /**
     * 获取新的朋友请求
     */
    private void getFriendsRequest(final boolean isDataEmpty) {
        // The outcome picks the view: type 0, the list, whenever there are requests or the loader
        // had friends; type 3, the empty view, only when the loader had no friends and no requests
        // are shown.
        new FriendsController(mActivity).getFriendsRequests(new ResultCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // Parsed where the callback runs; every view change below is posted to the UI
                // thread.
                friends = Friends.parseListFromJSON(json.optJSONArray("friendsRequest"));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTitleView.setVisibility(View.VISIBLE);
                        mRequestCount = friends.size();
                        // With requests the header expands and shows the count; for example 3
                        // requests give the label "新的朋友(3)" and three rows.
                        if (mRequestCount != 0) {
                            mNewFriendLay.setVisibility(View.VISIBLE);
                            mNewFriend.setText("新的朋友" + "(" + mRequestCount + ")");
                            mTriangle.setImageResource(R.drawable.triangle_arrow_purple1_down);
                            mNewFriendContainer.setVisibility(View.VISIBLE);
                            // Clears rows from an earlier fetch so that repeated loads do not
                            // stack duplicate rows.
                            mNewFriendContainer.removeAllViews();
                            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
                            for (final Friends friend : friends) {
                                // One row per request; each listener captures its own friend and
                                // view, so accepting removes exactly that row.
                                final View view = layoutInflater.inflate(R.layout.applied_friend_item_lay, null);
                                YSRLDraweeView userAvatar = (YSRLDraweeView) view.findViewById(R.id.user_avatar);
                                TextView userNickName = (TextView) view.findViewById(R.id.user_name);
                                TextView accept = (TextView) view.findViewById(R.id.accept);
                                UiUtils.displayImage(friend.imageUrl, userAvatar, R.drawable.default_avatar);
                                userAvatar.setOnClickListener(new ClickListener() {
                                    @Override
                                    public void onSingleClick(View v) {
                                        // Tapping the avatar opens that person's user info page.
                                        UserInfoActivity.goToPage(mActivity, friend);
                                    }
                                });
                                userNickName.setText(friend.nickName);
                                accept.setOnClickListener(new ClickListener() {
                                    @Override
                                    public void onSingleClick(View v) {
                                        // Without contactService nothing is sent and a
                                        // request-failure toast is shown instead.
                                        if (contactService != null) {
                                            IWxCallback iWxCallback = new IWxCallback() {
                                                @Override
                                                public void onSuccess(final Object... result) {
                                                    // The IM answers on its own thread; the views
                                                    // change on the UI thread.
                                                    mActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mNewFriendContainer.removeView(view);
                                                            // Example: with 2 requests, one accept lowers the
                                                            // count to 1 and the label reads "(1)"; the next
                                                            // lowers it to 0 and the container is hidden.
                                                            mRequestCount = mRequestCount - 1;
                                                            if (mRequestCount != 0) {
                                                                mNewFriend.setText("新的朋友" + "(" + mRequestCount + ")");
                                                            } else {
                                                                mNewFriendContainer.setVisibility(View.GONE);
                                                            }
                                                            // Skipping a friend already in the list keeps a
                                                            // repeated accept from adding a second entry.
                                                            if (!mDataAccessor.friendsList.contains(friend)) { // 添加到好友列表中不做访问网络的刷新
                                                                mDataAccessor.friendsList.add(friend);
                                                                mAdapter.notifyDataSetChanged();
                                                            }
                                                            // Runs after the local update; both of its outcomes
                                                            // are ignored, so the row and list entry stay as
                                                            // already changed.
                                                            new FriendsController(mActivity).addFriend(friend.userId, new ResultCallback() {
                                                                @Override
                                                                public void onSuccess(JSONObject json) {
                                                                }

                                                                @Override
                                                                public void onFailure(Throwable e, String result) {

                                                                }
                                                            });
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onProgress(int progress) {
                                                }

                                                @Override
                                                public void onError(int code, String msg) {
                                                }
                                            };
                                            // The row changes only in this callback's onSuccess;
                                            // on error the row and count stay as they were.
                                            contactService.a(friend.userId, "YOUR_APP_KEY", true, "", iWxCallback);
                                        } else {
                                            UiUtils.showToast(R.string.http_request_failure);
                                        }
                                    }
                                });
                                mNewFriendContainer.addView(view);
                            }
                            // Requests exist, so the list view is chosen even if the loader found
                            // no friends.
                            refreshViewByType(0);
                        } else {
                            // No requests: the label drops its count and the rows are hidden
                            // before the view is chosen.
                            mNewFriend.setText("新的朋友");
                            mNewFriendContainer.setVisibility(View.GONE);
                            if (isDataEmpty) {
                                // Both sources are empty, so the header is hidden as well and the
                                // empty view takes the screen.
                                mTitleView.setVisibility(View.GONE);
                                refreshViewByType(3);
                            } else {
                                refreshViewByType(0);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e, String result) {
                // On failure the header is shown and the view depends only on isDataEmpty: 3 when
                // the loader had no friends, 0 otherwise.
                mTitleView.setVisibility(View.VISIBLE);
                if (isDataEmpty) {
                    refreshViewByType(3);
                } else {
                    refreshViewByType(0);
                }
            }

            @Override
            public void onNetworkError(NetworkErrorException e) {
                // Handled the same way as onFailure.
                mTitleView.setVisibility(View.VISIBLE);
                if (isDataEmpty) {
                    refreshViewByType(3);
                } else {
                    refreshViewByType(0);
                }
            }
        });
    }
}
