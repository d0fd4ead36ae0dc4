/*
 * Lists interest groups with pull-to-refresh, showing either every group or only the user's own
 * depending on a boolean extra. InterestGroupActivity fills in the hooks of BaseListActivity: a
 * header with a back button and a title, a lazily built loader and adapter that share
 * loader.dataList, and load methods that hand the loader a listener from createLoadListener.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.InterestGroupAdapter;
import com.elbenia.rili.loader.InterestGroupLoader;

public class InterestGroupActivity extends BaseListActivity {

	private InterestGroupLoader loader;
	/**
	 * Chooses both the header title and the loader's data source, so it has to be set before
	 * either of them is built.
	 */
	private boolean isMine;

	public static void launch(Context context) {
		launch(context, false);
	}

	public static void launch(Context context, boolean isMine) {
		Intent intent = new Intent(context, InterestGroupActivity.class);
		intent.putExtra("extra_is_mine", isMine);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the flag is already set if the base class's creation calls
		// addHeader or initAdapter.
		isMine = getIntent().getBooleanExtra("extra_is_mine", false);

		super.onCreate(savedInstanceState);

		// Done after super.onCreate, because pullListView is only usable once the base class has
		// set it up.
		pullListView.getRefreshableView().setDivider(null);
	}

	@Override
	protected void addHeader(RelativeLayout layout) {
		View header = inflater.inflate(
				R.layout.view_header_activity_interest_groups, null);
		// The header takes the full width and a fixed height taken from the header_height
		// dimension.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) resources
						.getDimension(R.dimen.header_height));

		if (header != null) {
			header.findViewById(R.id.btn_back).setOnClickListener(new InterestGroupBackListener(this));
			TextView title = (TextView) header.findViewById(R.id.main_title);

			if (isMine) {
				title.setText(R.string.mine_interest_pool);
			} else {
				title.setText(R.string.interest_groups);
			}

			layout.addView(header, params);
		}
	}

	/**
	 * Each object is created only once. The loader comes first because the adapter is built on the
	 * loader's dataList, so items the loader adds show up through the adapter.
	 */
	@Override
	protected void initAdapter() {
		if (loader == null) {
			loader = new InterestGroupLoader(this, isMine);
		}
		if (adapter == null) {
			adapter = new InterestGroupAdapter(this,
					loader.dataList);
		}
	}

	@Override
	protected void loadNewest() {
		// The extra true argument is the only difference from the listener that loadMore and
		// refresh use.
		loader.loadNewest(createLoadListener(loader, true));
	}

	@Override
	protected void loadMore() {
		loader.loadMore(createLoadListener(loader));
	}

	@Override
	public void refresh() {
		loader.refresh(createLoadListener(loader));
	}

	@Override
	protected void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

	/**
	 * Pull is allowed only from the start of the list. Loading more therefore relies on the scroll
	 * listener returned below, not on a pull at the end.
	 */
	@Override
	protected Mode getPullMode() {
		return Mode.PULL_FROM_START;
	}

	@Override
	protected AbsListView.OnScrollListener getScrollListener() {
		return scrollListener;
	}

}
