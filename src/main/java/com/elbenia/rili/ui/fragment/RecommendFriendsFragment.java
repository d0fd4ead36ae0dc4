/*
 * Shows recommended people as swipeable cards after a radar animation. showRadar starts the
 * animation, schedules ANIMATION_OVER after 2000 ms and fetches recommendations when no undealt
 * ones remain. The cards appear only once both the animation time has passed and the fetched list
 * is non-empty, whichever comes last. Network callbacks and the swipe view reach the views only
 * through mHandler messages. Cards are dealt from mFriendsList into mCardList in batches of at
 * most 10, and an emptied swipe view either replays the radar for the next batch or shows the end
 * layout.
 */
package com.elbenia.rili.ui.fragment;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.RecommendFriendsAdapter;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.controller.FriendsController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.ApplyFriendActivity;
import com.elbenia.rili.ui.activity.FriendsActivity;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;
import com.swipecardview.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 好友推荐 首页
 */
public class RecommendFriendsFragment extends BaseFragment implements SwipeFlingAdapterView.OnItemClickListener, SwipeFlingAdapterView.onFlingListener {

    /**
     * Message codes handled in the handler built by initHandler.
     */
    public static final int SHOW_RADAR = 0;
    public static final int SHOW_FRIENDS = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int ANIMATION_OVER = 3;
    public static final int RECOMMEND_END = 4;

    private ImageView mFriends;
    private YSRLDraweeView mUserAvatar;
    private ImageView mApply;

    private View mRadarLay;
    private ImageView mRadar;
    private ImageView mRadarBg;
    private ImageView mRecommendEnd;

    private Animation mRotateAnim;
    private Animation mScaleAnim;

    private SwipeFlingAdapterView mSwipeView;
    private RecommendFriendsAdapter mRecommendFriendsAdapter;

    /**
     * Recommendations not yet shown; showFriendsLay moves each batch out of this list into
     * mCardList.
     */
    private ArrayList<Friends> mFriendsList = new ArrayList<Friends>();
    /**
     * The current batch of cards; the apply button acts on its first entry.
     */
    private ArrayList<Friends> mCardList = new ArrayList<Friends>();
    private Handler mHandler;
    private FriendsController mFriendsController;

    /**
     * Set by ANIMATION_OVER and cleared by showRadar; SHOW_FRIENDS shows cards only while it is
     * true.
     */
    private boolean mAnimationOver = false;

    @Override
    public View inflateMainView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.recommend_friends_lay, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controller and handler must exist before showRadar, which posts to mHandler and may
        // call getFriends.
        mFriendsController = new FriendsController(mActivity);
        initView();
        initHandler();
        showRadar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a pending ANIMATION_OVER and any queued response messages so they cannot touch
            // the views after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initView() {
        mFriends = (ImageView) mMainLay.findViewById(R.id.friends);
        mApply = (ImageView) mMainLay.findViewById(R.id.apply_friends);
        mUserAvatar = (YSRLDraweeView) mMainLay.findViewById(R.id.user_avatar);

        mRadarLay = mMainLay.findViewById(R.id.radar_lay);
        mRadar = (ImageView) mMainLay.findViewById(R.id.radar);
        mRadarBg = (ImageView) mMainLay.findViewById(R.id.radar_bg);
        mRecommendEnd = (ImageView) mMainLay.findViewById(R.id.recommend_end);

        mSwipeView = (SwipeFlingAdapterView) mMainLay.findViewById(R.id.swipe_view);

        mSwipeView.setFlingListener(this);
        mSwipeView.setOnItemClickListener(this);

        mFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendsActivity.goToPage(mActivity);
            }
        });

        mApply.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no cards the apply button does nothing.
                if (!mCardList.isEmpty()) {
                    ApplyFriendActivity.goToPage(mActivity, mCardList.get(0).userId);
                }
            }
        });

        mFriends.setVisibility(View.GONE);
        mApply.setVisibility(View.GONE);

        mRotateAnim = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_anim);
        mScaleAnim = AnimationUtils.loadAnimation(mActivity, R.anim.radar_scale);
        // The background scale repeats from the start until showFriendsLay clears it.
        mScaleAnim.setRepeatMode(Animation.RESTART);
        mScaleAnim.setRepeatCount(Animation.INFINITE);
    }

    private void initHandler() {
        // Created with no Looper argument, so it binds to the Looper of the thread running
        // onActivityCreated, and messages sent from the network callbacks are handled there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_RADAR:
                        showRadar();
                        break;
                    case SHOW_FRIENDS:
                        // When the response comes before the animation time ends, this does
                        // nothing; the later ANIMATION_OVER shows the cards.
                        if (mAnimationOver) {
                            showFriendsLay();
                        }
                        break;
                    case NETWORK_ERROR:
                        UiUtils.showToast(R.string.http_request_failure);
                        showEndLay();
                        break;
                    case ANIMATION_OVER:
                        mAnimationOver = true;
                        // When the animation time ends first with no list yet, this only records
                        // it; the later SHOW_FRIENDS shows the cards.
                        if (!mFriendsList.isEmpty()) {
                            showFriendsLay();
                        }
                        break;
                    case RECOMMEND_END:
                        showEndLay();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void showRadar() {
        mAnimationOver = false;

        mRadarLay.setVisibility(View.VISIBLE);

        mFriends.setVisibility(View.GONE);
        mApply.setVisibility(View.GONE);
        mSwipeView.setVisibility(View.GONE);
        mRecommendEnd.setVisibility(View.GONE);

        // Shows the current user's image in the radar when AppContext.mUser is set.
        UiUtils.displayImage(AppContext.mUser != null ? AppContext.mUser.imageUrl : "", mUserAvatar, R.drawable.default_radar_avatar);

        mRadar.startAnimation(mRotateAnim);
        mRadarBg.startAnimation(mScaleAnim);

        // The radar runs at least 2000 ms before cards can appear.
        mHandler.sendEmptyMessageDelayed(ANIMATION_OVER, 2000);

        // A new fetch happens only when no undealt recommendations remain; a replay between
        // batches reuses what is left.
        if (mFriendsList.isEmpty()) {
            getFriends();
        }
    }

    private void getFriends() {
        mFriendsController.recommendFriends(30, new ResultCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // Replaces the list. An empty result ends the radar with the end layout, because
                // showFriendsLay needs a non-empty list.
                mFriendsList = Friends.parseListFromJSON(json.optJSONArray("users"));
                mHandler.sendEmptyMessage(mFriendsList.isEmpty() ? RECOMMEND_END : SHOW_FRIENDS);
            }

            @Override
            public void onFailure(Throwable e, String result) {
                mHandler.sendEmptyMessage(NETWORK_ERROR);
            }

            @Override
            public void onNetworkError(NetworkErrorException e) {
                mHandler.sendEmptyMessage(NETWORK_ERROR);
            }
        });
    }

    private void showFriendsLay() {
        // Does nothing on an empty list, so the radar keeps running until another message changes
        // the screen.
        if (!mFriendsList.isEmpty()) {
            mRadar.clearAnimation();
            mRadarBg.clearAnimation();
            mRadarLay.setVisibility(View.GONE);

            mFriends.setVisibility(View.VISIBLE);
            mApply.setVisibility(View.VISIBLE);
            mRecommendEnd.setVisibility(View.GONE);
            mSwipeView.setVisibility(View.VISIBLE);

            mCardList.clear();
            // Example: with 25 recommendations the first batch takes 10 and leaves 15; clearing
            // the subList view removes those 10 from mFriendsList. The next batch takes 10 more
            // and the last takes the remaining 5.
            if (mFriendsList.size() > 10) {
                List<Friends> list = mFriendsList.subList(0, 10);
                mCardList.addAll(list);
                list.clear();
            } else {
                mCardList.addAll(mFriendsList);
                mFriendsList.clear();
            }

            // The adapter is built once; later batches reset its data instead.
            if (mRecommendFriendsAdapter == null) {
                mRecommendFriendsAdapter = new RecommendFriendsAdapter(mActivity, mCardList);
                mSwipeView.setAdapter(mRecommendFriendsAdapter);
            } else {
                mRecommendFriendsAdapter.reset(mCardList);
                mRecommendFriendsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showEndLay() {
        mRadarLay.setVisibility(View.GONE);

        mFriends.setVisibility(View.VISIBLE);
        // The end layout keeps the friends button but hides apply and the cards.
        mApply.setVisibility(View.GONE);
        mSwipeView.setVisibility(View.GONE);
        mRecommendEnd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // Called when a card leaves the swipe view, so the adapter drops its first item.
        mRecommendFriendsAdapter.remove(0);
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
    }

    @Override
    public void onRightCardExit(Object dataObject) {
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // Acts only once the last card is gone: with nothing left to deal the end layout shows,
        // otherwise the radar replays and then deals the next batch without a new fetch.
        if (itemsInAdapter == 0) {
            if (mFriendsList.isEmpty()) {
                mHandler.sendEmptyMessage(RECOMMEND_END);
            } else {
                mHandler.sendEmptyMessage(SHOW_RADAR);
            }
        }
    }

    @Override
    public void onScroll(float scrollProgressPercent, float scrollYProgressPercent) {
    }
}
