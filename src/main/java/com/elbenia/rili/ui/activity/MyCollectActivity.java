/*
 * Shows the user's collected items in a pull-to-refresh list under a common top bar. A
 * CollectListLoader owns the data, and a CollectDailyAdapter is built over that loader's dataList.
 * initAdapter must create the loader before loadData, loadNextPage or refreshData run, because all
 * three call it without a null check. Only pulling from the start is enabled, and tapping an item
 * does nothing.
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
import com.elbenia.rili.adapter.CollectDailyAdapter;
import com.elbenia.rili.loader.CollectListLoader;

public class MyCollectActivity extends BaseListActivity {
	private CollectListLoader collectLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing null removes the divider, so rows sit directly against each other.
		pullListView.getRefreshableView().setDivider(null);
	}

	@Override
	protected void addTopView(RelativeLayout rootView) {
		View topSectionView = inflater.inflate(R.layout.layout_common_topbar, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) resources.getDimension(R.dimen.layout_top_bar_height));

		if (topSectionView != null) {
			topSectionView.findViewById(R.id.topbar_back).setOnClickListener(
					new MyCollectBackListener(this));

			TextView titleView = (TextView) topSectionView
					.findViewById(R.id.topbar_title);
			titleView.setText(R.string.my_collect);

			rootView.addView(topSectionView, params);
		}
	}

	@Override
	protected void initAdapter() {
		// Both null checks keep the first loader and adapter on repeated calls, so the adapter
		// stays bound to the same dataList that the loader fills.
		if (collectLoader == null) {
			collectLoader = new CollectListLoader(this);
		}
		if (adapter == null) {
			adapter = new CollectDailyAdapter(this,
					collectLoader.dataList);
		}
	}

	@Override
	protected void loadData() {
		// Only the first load passes true to createListCallback; loading the next page and
		// refreshing use the one-argument form.
		collectLoader.getData(createListCallback(collectLoader, true));
	}

	@Override
	protected void loadNextPage() {
		collectLoader.getNextPage(createListCallback(collectLoader));
	}

	@Override
	public void refreshData() {
		collectLoader.refresh(createListCallback(collectLoader));
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 不做处理
	}

	@Override
	protected PullToRefreshBase.Mode getPullMode() {
		// Pulling from the end is off, so further pages can only come through loadNextPage.
		return PullToRefreshBase.Mode.PULL_FROM_START;
	}

	@Override
	protected AbsListView.OnScrollListener getScrollListener() {
		return scrollListener;
	}

	/**
	 * Launches this screen with an explicit intent and no extras.
	 */
	public static void startCollect(Context context) {
		Intent intent = new Intent(context, MyCollectActivity.class);
		context.startActivity(intent);
	}

}
