/*
 * Lists daily entries from DailyDataAccessor, either the general list or the collected one
 * depending on the "extra_mode" extra, which also picks the title. The base list activity drives
 * loading through getData, getNextData and pullDownToRefresh. Pulling down refreshes from the
 * start, and scrolling to within one row of the end requests the next page, gated by isRequesting
 * and hasNoNextData.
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
import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.DailyListAdapter;
import com.elbenia.rili.data.DailyDataAccessor;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.utils.LogUtils;

public class GodDailyListActivity extends BaseListActivity {

    private DailyDataAccessor mDataAccessor;
    private boolean           mIsCollect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the flag is already set if the base setup calls
        // initTitleView and initAdapter, which use it.
        mIsCollect = getIntent().getBooleanExtra("extra_mode", false);
        super.onCreate(savedInstanceState);
        mListView.getRefreshableView().setDivider(null);
    }

    @Override
    protected void initTitleView(RelativeLayout parent) {
        View topLay = mInflater.inflate(R.layout.title_has_back_btn, null);
        RelativeLayout.LayoutParams topLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) mResources.getDimension(R.dimen.header_height));
        if (topLay != null) {
            topLay.findViewById(R.id.go_back).setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    goBack();
                }
            });
            topLay.setBackgroundResource(R.color.purple7);
            TextView title = ((TextView) topLay.findViewById(R.id.title_txt));
            // true shows the my_collect title, false the god_daily title.
            if (mIsCollect) {
                title.setText(R.string.my_collect);
            } else {
                title.setText(R.string.god_daily);
            }
            parent.addView(topLay, topLp);
        }
    }

    @Override
    protected void initAdapter() {
        // Both guards reuse existing objects on repeated calls; the adapter shares the accessor's
        // dataList, so loaded rows show up in it.
        if (mDataAccessor == null) {
            mDataAccessor = new DailyDataAccessor(this, mIsCollect);
        }
        if (mAdapter == null) {
            mAdapter = new DailyListAdapter(this, mDataAccessor.dataList);
        }
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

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
    public void pullDownToRefresh() {
        // Pull-down calls the accessor's refreshData rather than loadData.
        mDataAccessor.refreshData(buildDefaultDataGetListener(mDataAccessor));
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // Only pulling from the start is enabled; paging at the end comes from the scroll listener
        // below.
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    @Override
    protected AbsListView.OnScrollListener getScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The icon shows only past the first four rows (index > 3).
                setShowScrollIcon(firstVisibleItem > 3);
                // Example: first 10, visible 6, total 17 gives 16 >= 16, so the next page is
                // requested.
                if (visibleItemCount + firstVisibleItem >= totalItemCount - 1) {
                    LogUtils.debug("滑到底部, onScroll--> firstVisibleItem = " + firstVisibleItem + "," +
                            " visibleItemCount " +
                            "= " + visibleItemCount + ", totalItemCount = " + totalItemCount + ", " +
                            "hasNoNextData = " +
                            hasNoNextData);
                    // isRequesting blocks repeat requests while a page is loading; the request
                    // only goes out if more data is still expected.
                    if (!isRequesting) {
                        isRequesting = true;
                        if (!hasNoNextData) {
                            // A delayed what=1 goes to the app handler one second ahead of paging,
                            // as in the chat screen.
                            AppContext.getAppHandler().sendEmptyMessageDelayed(1, 1000);
                            pullUpToRefresh();
                        }
                    }
                }
            }
        };
    }

    /**
     * mode true opens the collected list and false the general list; it is passed as "extra_mode",
     * the key onCreate reads.
     */
    public static void goToPage(Context context, boolean mode) {
        Intent intent = new Intent(context, GodDailyListActivity.class);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }
}
