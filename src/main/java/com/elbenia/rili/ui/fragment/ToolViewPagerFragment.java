/*
 * Hosts a three-page pager whose pages are built lazily by position, with a title strip of three
 * tabs that both drive the pager and mirror its position. Tapping a tab sets the pager item. Each
 * page selection calls setTopTagSelected to swap the selected and unselected backgrounds and text
 * colours, then refreshes the fragment at position 0 with state 1 when position 0 is selected and
 * state 0 otherwise. The starting tab comes from the newInstance argument or from saved state
 * under the same key; it is read in onActivityCreated and applied in afterInitView.
 */
package com.elbenia.rili.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.utils.DensityUtils;
import com.elbenia.rili.utils.ViewUtils;

public class ToolViewPagerFragment extends BaseViewPagerFragment {

    /**
     * The value -1 means no tab was requested, so afterInitView leaves the pager where it is.
     */
    private int currentTab = -1;
    private TextView mDream, mFengShui, mWuXing;

    /**
     * Stores the tab under the key that onActivityCreated and onSaveInstanceState also use, so one
     * read covers both a fresh start and a restore.
     */
    public static ToolViewPagerFragment newInstance(int currentTab) {
        ToolViewPagerFragment fragment = new ToolViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_position", currentTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored state sets currentTab here, and without it the tab newInstance was given.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (state != null) {
            currentTab = state.getInt("extra_position", -1);
        }
    }

    @Override
    protected View createTitleView() {
        View titleLay = mInflater.inflate(R.layout.tool_viewpager_title, null);
        mDream = (TextView) titleLay.findViewById(R.id.dream);
        mFengShui = (TextView) titleLay.findViewById(R.id.fengshui);
        mWuXing = (TextView) titleLay.findViewById(R.id.wuxing);
        mDream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        mFengShui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        mWuXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
            }
        });
        // The back button finishes the whole hosting activity, not just this fragment.
        titleLay.findViewById(R.id.go_back).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                mActivity.finish();
            }
        });
        // Fixes the title bar at 50 dp, converted to pixels, across the full width.
        titleLay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(50.0F)));
        return titleLay;
    }

    @Override
    protected void afterInitView() {
        // Highlights the first tab before any jump, matching the pager's starting page.
        setTopTagSelected(0);
        if (currentTab != -1) {
            mViewPager.setCurrentItem(currentTab);
        }
    }

    @Override
    protected int onViewPagerGetCount() {
        return 3;
    }

    @Override
    protected BaseFragment onViewPagerGetItem(int pos) {
        // Reuses a page already held in the base class map, and only a miss creates a new
        // fragment. Any position outside 0..2 gets a bare BaseFragment.
        BaseFragment fragment = getSelectedFragmentFromMap(pos);
        if (fragment == null) {
            if (pos == 0) {
                fragment = new DreamFragment();
            } else if (pos == 1) {
                fragment = new FengshuiFragment();
            } else if (pos == 2) {
                fragment = new WuxingFragment();
            } else {
                fragment = new BaseFragment();
            }
        }
        return fragment;
    }

    @Override
    protected void onViewPagerPageSelected(int pos) {
        setTopTagSelected(pos);
        // Looks up position 0 whichever page was selected, so that fragment receives 1 when page 0
        // is selected and 0 when either other page is selected.
        BaseFragment fragment = getSelectedFragment(0);
        if (pos == 0) {
            if (fragment != null) {
                fragment.refreshState(1);
            }
        } else {
            if (fragment != null) {
                fragment.refreshState(0);
            }
        }
    }

    @Override
    protected boolean needRemoveFromMap() {
        return false;
    }

    /**
     * Exactly one of the three tabs gets its selected drawable and blue text, while the other two
     * get unselected drawables and white text. A position outside 0..2 leaves all three unchanged.
     */
    private void setTopTagSelected(int pos) {
        if (pos == 0) {
            ViewUtils.setBackground(mDream, R.drawable.left_selected);
            ViewUtils.setBackground(mFengShui, R.drawable.mid_unselected);
            ViewUtils.setBackground(mWuXing, R.drawable.right_unselected);
            mDream.setTextColor(mResources.getColor(R.color.blue1));
            mFengShui.setTextColor(mResources.getColor(R.color.white));
            mWuXing.setTextColor(mResources.getColor(R.color.white));
        } else if (pos == 1) {
            ViewUtils.setBackground(mDream, R.drawable.left_unselected);
            ViewUtils.setBackground(mFengShui, R.drawable.mid_selected);
            ViewUtils.setBackground(mWuXing, R.drawable.right_unselected);
            mDream.setTextColor(mResources.getColor(R.color.white));
            mFengShui.setTextColor(mResources.getColor(R.color.blue1));
            mWuXing.setTextColor(mResources.getColor(R.color.white));
        } else if (pos == 2) {
            ViewUtils.setBackground(mDream, R.drawable.left_unselected);
            ViewUtils.setBackground(mFengShui, R.drawable.mid_unselected);
            ViewUtils.setBackground(mWuXing, R.drawable.right_selected);
            mDream.setTextColor(mResources.getColor(R.color.white));
            mFengShui.setTextColor(mResources.getColor(R.color.white));
            mWuXing.setTextColor(mResources.getColor(R.color.blue1));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live pager position so that onActivityCreated restores the page the user was
        // on rather than the original argument.
        outState.putInt("extra_position", mViewPager.getCurrentItem());
        currentTab = -1;
    }

}
