/*
 * Conversation list page with pulling turned off, backed by a ConversationDataLoader whose
 * dataList the adapter is built on. It reloads from three places: getData, an IM conversation
 * listener that fires on item updates while the page is visible, and setUserVisibleHint on the
 * second and later times the page becomes visible. Every reload maps its result through
 * refreshViewByType, 3 when empty and 0 when there is data. The listener is added in
 * onActivityCreated and removed in onDestroyView.
 */
package com.elbenia.rili.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.ConversationListAdapter;
import com.elbenia.rili.data.ConversationDataLoader;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.listener.DataEmptyListener;
import com.elbenia.rili.ui.activity.MainActivity;
import com.elbenia.rili.utils.AppServices;
import com.elbenia.rili.utils.LogUtils;

public class ConversationListFragment extends BaseListFragment {
	/**
	 * Created lazily in initAdapter; it stays null until then, which is why the listener and
	 * setUserVisibleHint check it.
	 */
	private ConversationDataLoader mDataAccessor;
	private IYWConversationListener mIYWConversationListener;
	/**
	 * Counts visible calls of setUserVisibleHint so the first one can be skipped.
	 */
	private int mCount=0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.getRefreshableView().setDivider(null);

		// Registered here and removed in onDestroyView, so a recreated view registers only its
		// own listener.
		mIYWConversationListener = new IYWConversationListener() {
			@Override
			public void onItemUpdated() {
				// Updates that arrive while the page is hidden are dropped; the next time it
				// becomes visible, setUserVisibleHint reloads instead.
				if(getUserVisibleHint()){
					if (mDataAccessor != null) {
						mDataAccessor.loadData(
								buildDefaultDataGetListener(mDataAccessor,
										true, new DataEmptyListener() {

											@Override
											public void onDataGet(boolean isEmpty) {
												if(isEmpty){
													refreshViewByType(3);
												}else{
													refreshViewByType(0);	
												}
											}

										}));
					}	
				}
				
			}
		};

		AppServices.getInstance().getImKit().getConversationService()
				.addConversationListener(mIYWConversationListener);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AppServices.getInstance().getImKit().getConversationService()
				.removeConversationListener(mIYWConversationListener);
	}

	@Override
	protected void initAdapter() {
		// The null checks keep the existing loader and adapter if initAdapter runs again, so the
		// adapter stays bound to the same dataList.
		if (mDataAccessor == null) {
			mDataAccessor = new ConversationDataLoader(mActivity, false);
		}
		if (mAdapter == null) {
			mAdapter = new ConversationListAdapter(mActivity,
					mDataAccessor.dataList);
		}
	}

	@Override
	protected void getData() {
		// Assumes initAdapter has already run; a null mDataAccessor here would throw.
		mDataAccessor.loadData(buildDefaultDataGetListener(mDataAccessor, true,
				new DataEmptyListener() {

					@Override
					public void onDataGet(boolean isEmpty) {
						if(isEmpty){
							refreshViewByType(3);
						}else{
							refreshViewByType(0);	
						}	
					}
				}));
	}

	@Override
	protected void getNextData() {
	}

	@Override
	protected void initTitleView(RelativeLayout relativeLay) {
	}

	@Override
	protected void initEmptyView(RelativeLayout relativeLay) {
		// Inflated without a parent, so layout_ attributes on the root of no_friends are not
		// applied when it is added to mEmptyLay.
		View noFriendsView = mInflater.inflate(R.layout.no_friends, null);
		if (noFriendsView != null) {
			TextView noDataView = (TextView) noFriendsView
					.findViewById(R.id.no_data_text);
			noDataView.setText(R.string.empty_chat_record);
			// The empty view's button sends the user to the friends page of MainActivity.
			noFriendsView.findViewById(R.id.add_friends).setOnClickListener(
					new ClickListener() {

						@Override
						public void handleClick(View v) {
							MainActivity.goToPage(mActivity, MainActivity.PAGE_FRIENDS);
						}
					});
			mEmptyLay.addView(noFriendsView);
		}
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	protected PullToRefreshBase.Mode getPullMode() {
		// Pulling is disabled, so neither pull direction starts a refresh.
		return PullToRefreshBase.Mode.DISABLED;
	}

	@Override
	protected AbsListView.OnScrollListener getScrollListener() {
		return mScrollListener;
	}

	 @Override
	 public void setUserVisibleHint(boolean isVisibleToUser) {
		 super.setUserVisibleHint(isVisibleToUser);

		 LogUtils.log("---> FriendsListFragment isVisibleToUser " + isVisibleToUser);
		 // Worked case: the first visible call makes mCount 1 and loads nothing; the second makes
		 // it 2 and reloads. mCount still increases while mDataAccessor is null.
		 if(isVisibleToUser){
		 mCount++;
		 if (mDataAccessor != null && mCount>1) {
			 mDataAccessor.loadData(
					 buildDefaultDataGetListener(mDataAccessor, true,

							 new DataEmptyListener() {

								 @Override
								 public void onDataGet(boolean isEmpty) {
									 if(isEmpty){
										 refreshViewByType(3);
									 }else{
										 refreshViewByType(0);
									 }
								 }
							 }));
		 }
		 }

	 }
}
