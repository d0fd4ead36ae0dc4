/*
 * Hosts twelve month pages, each a WishListFragment for that month index and the mode passed in,
 * with a title strip of month labels kept in step with the pager. The start month and mode come
 * from saved state or from the arguments. The month becomes the title adapter's selection when the
 * title is built and the pager item in afterInitView. On each page change the strip's selection
 * moves and the strip scrolls: the first change offsets the scroll so the selection lands nearer
 * the middle, and later changes scroll straight to the page.
 */
package com.elbenia.rili.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.WishListTitleAdapter;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.utils.DensityUtils;
import com.elbenia.rili.widget.KDSPRecyclerView;

import java.util.Arrays;

public class WishListViewPagerFragment extends BaseViewPagerFragment {

    private static String[] titles = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    private WishListTitleAdapter mWishListTitleAdapter;
    /**
     * Month index 3 is the fallback when neither saved state nor the arguments supply one.
     */
    private int currentTab = 3;
    private boolean isFirstScroll = true;
    private int mType;
    private KDSPRecyclerView mTitleLay;

    public static WishListViewPagerFragment newInstance(int currentMonth, int mode) {
        WishListViewPagerFragment fragment = new WishListViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_position", currentMonth);
        bundle.putInt("extra_mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("extra_position", 3);
            mType = savedInstanceState.getInt("extra_mode", 0);
        } else if (getArguments() != null) {
            currentTab = getArguments().getInt("extra_position", 3);
            mType = getArguments().getInt("extra_mode", 0);
        }
    }

    @Override
    protected void afterInitView() {
        if (currentTab != -1) {
            mViewPager.setCurrentItem(currentTab);
        }
    }

    @Override
    protected View createTitleView() {
        View titleLay = mInflater.inflate(R.layout.wish_list_viewpager_title, null);
        mTitleLay = (KDSPRecyclerView) titleLay.findViewById(R.id.title_lay);
        mTitleLay.instanceForListView(0, false);
        mWishListTitleAdapter = new WishListTitleAdapter(mActivity, Arrays.asList(titles));
        mWishListTitleAdapter.mSelectedPosition = currentTab;
        mTitleLay.setAdapter(mWishListTitleAdapter);
        titleLay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(30.0F)));
        return titleLay;
    }

    @Override
    protected int onViewPagerGetCount() {
        return 12;
    }

    @Override
    protected BaseFragment onViewPagerGetItem(int pos) {
        BaseFragment fragment = getSelectedFragmentFromMap(pos);
        if (fragment == null) {
            // A new DateTime with only month replaced by the pager position, so page 0 carries
            // month index 0.
            DateTime dateTime = new DateTime();
            dateTime.month = pos;
            fragment = WishListFragment.newInstance(dateTime, mType);
        }
        return fragment;
    }

    @Override
    protected void onViewPagerPageSelected(int pos) {
        if (mWishListTitleAdapter != null) {
            // Notifies the title adapter only when the selection actually changes.
            if (pos != mWishListTitleAdapter.mSelectedPosition) {
                mWishListTitleAdapter.mSelectedPosition = pos;
                mWishListTitleAdapter.notifyDataSetChanged();
            }
            if (isFirstScroll) {
                isFirstScroll = false;
                // Counts how many 50 dp cells fit across the screen, halves that with integer
                // division, and starts the scroll that many cells before pos. For example, a 1080
                // px screen with 150 px cells fits 7, giving 3, so pos 5 starts at 2, while pos 1
                // gives -2 and falls back to 0.
                int first = pos - AppContext.getScreenWidth() / DensityUtils.dip2px(50.0F) / 2;
                if (first >= 0) {
                    mTitleLay.scrollToPosition(first);
                } else {
                    mTitleLay.scrollToPosition(0);
                }
            } else {
                mTitleLay.scrollToPosition(pos);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_position", mViewPager.getCurrentItem());
        // The mode is saved along with the position because onActivityCreated reads both from
        // saved state, when it exists, instead of from the arguments.
        outState.putInt("extra_mode", mType);
        currentTab = 3;
    }


}
