/*
 * Shows the user's tests in a pull-to-refresh list under a common top bar, with thin dividers
 * between rows. A TestListLoader owns the data, and a TestAdapter is built over that loader's
 * dataList. initAdapter must create the loader before loadData, loadNextPage or refreshData run,
 * because each of them calls it without a null check. Only pulling from the start is enabled, and
 * tapping an item does nothing.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.TestAdapter;
import com.elbenia.rili.loader.TestListLoader;

public class MyTestActivity extends BaseListActivity {

	private TestListLoader testLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The divider is a drawable taken from a colour resource, and its height is then fixed at
		// 1 pixel. Without setDividerHeight it would use the drawable's own height.
		pullListView.getRefreshableView().setDivider(resources.getDrawable(R.color.pref_divider));
		pullListView.getRefreshableView().setDividerHeight(1);
	}

	@Override
	protected void addTopView(RelativeLayout rootView) {
		View topSectionView = inflater.inflate(R.layout.layout_common_topbar, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) resources.getDimension(R.dimen.layout_top_bar_height));

		if (topSectionView != null) {
			topSectionView.findViewById(R.id.topbar_back).setOnClickListener(
					new MyTestBackListener(this));

			TextView titleView = (TextView) topSectionView
					.findViewById(R.id.topbar_title);
			titleView.setText(R.string.my_test);

			rootView.addView(topSectionView, params);
		}
	}

	@Override
	protected void initAdapter() {
		// The null checks make repeated calls keep one loader and one adapter, so the adapter
		// keeps showing the dataList that the loader fills.
		if (testLoader == null) {
			testLoader = new TestListLoader(this);
		}
		if (adapter == null) {
			adapter = new TestAdapter(this,
					testLoader.dataList);
		}
	}

	@Override
	protected void loadData() {
		// The first load passes true to createListCallback; the next-page and refresh calls use
		// the one-argument form.
		testLoader.getData(createListCallback(testLoader, true));
	}

	@Override
	protected void loadNextPage() {
		testLoader.getNextPage(createListCallback(testLoader));
	}

	@Override
	public void refreshData() {
		testLoader.refresh(createListCallback(testLoader));
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 不做处理
	}

	@Override
	protected PullToRefreshBase.Mode getPullMode() {
		return PullToRefreshBase.Mode.PULL_FROM_START;
	}

	@Override
	protected AbsListView.OnScrollListener getScrollListener() {
		return scrollListener;
	}

	/**
	 * Opens this screen with an explicit intent that carries no extras.
	 */
	public static void startTest(Context context) {
		Intent intent = new Intent(context, MyTestActivity.class);
		context.startActivity(intent);
	}
}
