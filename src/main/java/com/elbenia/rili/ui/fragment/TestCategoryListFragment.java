/*
 * Shows a list of test categories that cannot be pulled to refresh, and its rows come from a
 * DataAccessor's category list. The base list fragment calls initAdapter, getData and getNextData
 * in its own order. The accessor is created before the adapter so that the adapter can be handed
 * the accessor's list. Both loads report back through listeners built by the base class.
 */
package com.elbenia.rili.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.TestCategoryAdapter;
import com.elbenia.rili.data.DataAccessor;
import com.elbenia.rili.utils.ViewUtils;

public class TestCategoryListFragment extends BaseListFragment {
    private DataAccessor mDataAccessor;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the inner list's divider so that the rows sit directly against each other over
        // the drawable background.
        mListView.getRefreshableView().setDivider(null);
        ViewUtils.setBackground(mMainLay, R.drawable.bg);
    }

    @Override
    protected void initAdapter() {
        // This must come first, because the adapter on the next step is given this accessor's
        // categoryList.
        if (mDataAccessor == null)
            mDataAccessor = new DataAccessor(mActivity);
        if (mAdapter == null)
            mAdapter = new TestCategoryAdapter(mActivity, mDataAccessor.categoryList);
    }

    @Override
    protected void initTitleView(RelativeLayout titleLay) {
        // Adds an empty view of header height as a blank spacer where a title bar would go.
        titleLay.addView(new View(mActivity), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)mResources.getDimension(R.dimen.header_height)));
    }

    @Override
    protected void getData() {
        mDataAccessor.loadData(buildDefaultDataGetListener(mDataAccessor, true));
    }

    @Override
    protected void getNextData() {
        mDataAccessor.loadNextData(buildDefaultDataGetListener(mDataAccessor));
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

	@Override
	protected AbsListView.OnScrollListener getScrollListener() {
		return mScrollListener;
	}
}
