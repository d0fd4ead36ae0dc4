/*
 * Holds a two-page pager: the friend list is page 0 and the conversation list is page 1. Its title
 * bar has one label per page, and tapping a label switches to that page. The current page is saved
 * under "extra_position", read back in onActivityCreated and applied in afterInitView. Selecting a
 * page colors its label purple and shows its underline, and the other label turns brown with its
 * underline hidden.
 */
package com.elbenia.rili.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.utils.DensityUtils;

/**
 * 好友 Tab
 */
public class FriendsViewPagerFragment extends BaseViewPagerFragment {

    private TextView mFriends;
    private TextView mChat;
    private View mFriendsLine;
    private View mChatLine;

    /**
     * Page to open once the pager exists; 0 unless restored from saved state.
     */
    private int currentTab = 0;

    public static FriendsViewPagerFragment newInstance() {
        return new FriendsViewPagerFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("extra_position", 0);
        }
    }

    @Override
    protected void afterInitView() {
        // A value of -1 would skip the explicit selection.
        if (currentTab != -1) {
            mViewPager.setCurrentItem(currentTab);
        }
    }

    @Override
    protected View createTitleView() {
        final View view = mInflater.inflate(R.layout.friends_viewpager_title, null);
        mFriends = (TextView) view.findViewById(R.id.friends);
        mChat = (TextView) view.findViewById(R.id.chat);
        mFriendsLine = view.findViewById(R.id.friends_line);
        mChatLine = view.findViewById(R.id.chat_line);
        mFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        mChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        // The title bar gets a fixed 50dp height, converted to pixels for the current screen.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(50));
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    protected int onViewPagerGetCount() {
        // Must match the positions handled in onViewPagerGetItem.
        return 2;
    }

    @Override
    protected BaseFragment onViewPagerGetItem(int position) {
        // A fragment that getSelectedFragmentFromMap already has for this position is reused; a
        // new one is built only when it returns null.
        BaseFragment f = getSelectedFragmentFromMap(position);
        if (f == null) {
            switch (position) {
                case 0:
                    f = new FriendsListFragment();
                    break;
                case 1:
                    f = new ConversationListFragment();
                    break;
                default:
                    // Fallback for positions other than 0 and 1, which the count of 2 does not
                    // produce.
                    f = new BaseFragment();
                    break;
            }
        }
        return f;
    }

    @Override
    protected void onViewPagerPageSelected(int position) {
        // Positions other than 0 and 1 leave the title unchanged.
        if (position == 0) {
            mFriends.setTextColor(mResources.getColor(R.color.purple));
            mChat.setTextColor(mResources.getColor(R.color.brown));
            mFriendsLine.setVisibility(View.VISIBLE);
            mChatLine.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            mFriends.setTextColor(mResources.getColor(R.color.brown));
            mChat.setTextColor(mResources.getColor(R.color.purple));
            mFriendsLine.setVisibility(View.INVISIBLE);
            mChatLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle now carries the open page; the field is reset to 0 afterwards and no longer
        // tracks it.
        outState.putInt("extra_position", mViewPager.getCurrentItem());
        currentTab = 0;
    }

}
