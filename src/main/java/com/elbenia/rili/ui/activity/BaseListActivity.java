/*
 * Builds a ListPage in onCreate, copies its views and listener into two sets of protected fields,
 * then runs the subclass hooks in a fixed order before binding the list and starting the first
 * load. Every listener made by createListCallback, createLoadListener or
 * buildDefaultDataGetListener ends in doOnGetData, which shows the result, records whether another
 * page follows and clears isRequesting and the loading-more row. hasNoNextData, set there, decides
 * whether reaching the list's end asks for more.
 */
package com.elbenia.rili.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.BaseListAdapter;
import com.elbenia.rili.callback.DataLoadCallback;
import com.elbenia.rili.data.AbstractDataAccessor;
import com.elbenia.rili.data.DataResult;
import com.elbenia.rili.listener.DataEmptyListener;
import com.elbenia.rili.ui.ListPage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A screen that is a list: onCreate builds the page, lets the subclass fill the header
 * (initTitleView) and make its adapter (initAdapter), then loads (getData). Scrolling to the end
 * loads the next page (getNextData); pulling down loads again (pullDownToRefresh).
 * Some screens name the same members otherwise: addTopView, loadData, loadNextPage, refreshData
 * and createListCallback for the hooks, pullListView, inflater, resources, adapter and
 * scrollListener for the fields; others again addHeader, loadNewest, loadMore, refresh,
 * onItemClick and createLoadListener. Each name hands on to the next name of the same hook.
 * Screens may also add a bar under the list (addBottomView) and a header inside it
 * (addListHeader), and show the float button, whose label follows it after each load.
 */
public abstract class BaseListActivity extends BaseActivity {
    protected LayoutInflater mInflater;
    protected ListPage mListPage;
    protected View mRootLay;
    protected View mBodyLay;
    protected PullToRefreshListView mListView;
    protected BaseListAdapter mAdapter;
    /** The page last asked for, from 1. */
    protected int mPage = 1;
    /**
     * Reset to false in doOnGetData whenever a result arrives.
     */
    protected boolean isRequesting;
    /**
     * Taken from each result's isNoMoreData; while true, the scroll listener skips
     * pullUpToRefresh, though a pull-up gesture still reaches it.
     */
    protected boolean hasNoNextData;
    /** Loads the next page when the last row comes into view. */
    protected AbsListView.OnScrollListener mScrollListener;
    /**
     * These four mirror mListView, mResources, mAdapter and mScrollListener, assigned in onCreate
     * for screens that use these names.
     */
    protected PullToRefreshListView pullListView;
    protected Resources resources;
    protected BaseListAdapter adapter;
    protected AbsListView.OnScrollListener scrollListener;
    /** A button over the list's corner, hidden until a screen shows it. */
    protected ImageView floatButton;
    /**
     * Takes floatButton's visibility after every load.
     */
    private View mFloatLabel;
    /** Shows while a next page loads. */
    private View mLoadingMore;
    private boolean mShowScrollIcon = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = getLayoutInflater();
        mListPage = new ListPage(mInflater, null);
        // Made before initAdapter and getScrollListener run, so a subclass can return
        // mScrollListener or scrollListener from getScrollListener.
        mScrollListener = mListPage.nextPageListener(new Runnable() {
            @Override
            public void run() {
                // Once a result reports no more data, reaching the end does nothing until a later
                // result clears the flag.
                if (!hasNoNextData) {
                    pullUpToRefresh();
                }
            }
        });
        setContentView(mListPage.root);
        mRootLay = mListPage.root;
        mBodyLay = mListPage.body;
        mListView = pullListView = mListPage.listView;
        inflater = mInflater;
        resources = mResources;
        scrollListener = mScrollListener;
        // findViewById finds these because setContentView above already attached the root.
        floatButton = (ImageView) findViewById(R.id.float_button);
        mFloatLabel = findViewById(R.id.float_label);
        mLoadingMore = findViewById(R.id.loading_more);
        // Order matters: initPage first, so BaseChatListActivity finds its views and sets
        // listeners, then header, bottom bar and adapter, so bind below has an adapter to set.
        initPage();
        initTitleView(mListPage.header);
        addBottomView(mListPage.bottom);
        initAdapter();
        // A subclass may fill either mAdapter or adapter in initAdapter; this covers the second.
        if (mAdapter == null) {
            mAdapter = adapter;
        }
        // ListView before Android 4.4 rejects addHeaderView once an adapter is set, so this runs
        // before bind.
        addListHeader(mListView.getRefreshableView());
        // Clicks go to onListItemClick and pulls to pullDownToRefresh or pullUpToRefresh, so
        // overriding those changes behavior without binding again.
        mListPage.bind(mAdapter, getPullMode(), getScrollListener(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(parent, view, position, id);
            }
        }, new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh() {
                pullUpToRefresh();
            }
        });
        // The first load, started only once the adapter and listeners are bound so its result has
        // views to update.
        getData();
    }

    /**
     * Runs once the page's views exist, before the header, the adapter and the first load.
     */
    protected void initPage() {
    }

    protected void initTitleView(RelativeLayout headerLay) {
        addTopView(headerLay);
    }

    protected void addTopView(RelativeLayout rootView) {
        addHeader(rootView);
    }

    protected void addHeader(RelativeLayout layout) {
    }

    /**
     * Adds a bar under the list.
     */
    protected void addBottomView(RelativeLayout rootView) {
    }

    /**
     * Adds header rows to the list, before its adapter is set.
     */
    protected void addListHeader(ListView listView) {
    }

    protected abstract void initAdapter();

    /**
     * getData runs loadData, which runs loadNewest; a subclass overrides whichever name it uses,
     * and overriding an earlier one bypasses the later ones.
     */
    protected void getData() {
        loadData();
    }

    protected void loadData() {
        loadNewest();
    }

    protected void loadNewest() {
    }

    protected void getNextData() {
        // Shown before the request; doOnGetData hides it again when the result comes.
        mLoadingMore.setVisibility(View.VISIBLE);
        loadNextPage();
    }

    protected void loadNextPage() {
        loadMore();
    }

    protected void loadMore() {
    }

    /**
     * Pulling down loads again unless a screen says otherwise.
     */
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    protected abstract AbsListView.OnScrollListener getScrollListener();

    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(parent, view, position, id);
    }

    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Pull down runs refreshData, refresh, then getData, the same chain as the first load.
     */
    public void pullDownToRefresh() {
        refreshData();
    }

    public void refreshData() {
        refresh();
    }

    public void refresh() {
        getData();
    }

    /**
     * Both the scroll listener and a pull-up gesture come here.
     */
    public void pullUpToRefresh() {
        getNextData();
    }

    public void refreshViewByType(int type) {
        mListPage.refreshViewByType(type);
    }

    /**
     * Same as refreshViewByType: 0 shows the list, 1 the error text, 3 the empty view.
     */
    public void updateListState(int type) {
        refreshViewByType(type);
    }

    /**
     * Told after each load whether another page follows.
     */
    protected void onLoadComplete(boolean haveNext) {
    }

    public void refreshListView() {
        mAdapter.notifyDataSetChanged();
    }

    public void refreshListViewComplete() {
        mListView.onRefreshComplete();
    }

    /**
     * doOnGetData sets this from every result, overwriting what a caller set here.
     */
    public void setHasNoNextData(boolean hasNoNextData) {
        this.hasNoNextData = hasNoNextData;
    }

    /**
     * Whether the icon that scrolls back to the top shows.
     */
    public boolean isShowScrollIcon() {
        return mShowScrollIcon;
    }

    public void setShowScrollIcon(boolean show) {
        mShowScrollIcon = show;
    }

    /**
     * The one-argument forms treat the load as not a pull down; all overloads end in
     * buildDefaultDataGetListener and so in doOnGetData.
     */
    protected AbstractDataAccessor.OnDataGetListener createListCallback(AbstractDataAccessor dataAccessor) {
        return buildDefaultDataGetListener(dataAccessor);
    }

    protected AbstractDataAccessor.OnDataGetListener createListCallback(AbstractDataAccessor dataAccessor, boolean isPullDownOperation) {
        return buildDefaultDataGetListener(dataAccessor, isPullDownOperation);
    }

    /**
     * As createListCallback, and after a load that went well the callback is told, e.g. to show
     * what came with the rows.
     */
    protected AbstractDataAccessor.OnDataGetListener createListCallback(final AbstractDataAccessor dataAccessor,
            boolean isPullDownOperation, final DataLoadCallback callback) {
        // The wrapped listener runs first, so callback.onDataLoaded comes after the list is
        // redrawn, and only when result.isSuccess().
        final AbstractDataAccessor.OnDataGetListener listener = createListCallback(dataAccessor, isPullDownOperation);
        return new AbstractDataAccessor.OnDataGetListener() {
            @Override
            public void onDataGet(DataResult result) {
                listener.onDataGet(result);
                if (result.isSuccess()) {
                    callback.onDataLoaded(dataAccessor);
                }
            }
        };
    }

    protected AbstractDataAccessor.OnDataGetListener createLoadListener(AbstractDataAccessor dataAccessor) {
        return createListCallback(dataAccessor);
    }

    protected AbstractDataAccessor.OnDataGetListener createLoadListener(AbstractDataAccessor dataAccessor, boolean isPullDownOperation) {
        return createListCallback(dataAccessor, isPullDownOperation);
    }

    protected AbstractDataAccessor.OnDataGetListener buildDefaultDataGetListener(AbstractDataAccessor dataAccessor) {
        return buildDefaultDataGetListener(dataAccessor, false);
    }

    protected AbstractDataAccessor.OnDataGetListener buildDefaultDataGetListener(AbstractDataAccessor dataAccessor, boolean isPullDownOperation) {
        return buildDefaultDataGetListener(dataAccessor, isPullDownOperation, null);
    }

    /**
     * A null dataEmptyListener lets showResult itself make the list visible; with one, visibility
     * is left to that listener.
     */
    protected AbstractDataAccessor.OnDataGetListener buildDefaultDataGetListener(final AbstractDataAccessor dataAccessor,
            final boolean isPullDownOperation, final DataEmptyListener dataEmptyListener) {
        return new AbstractDataAccessor.OnDataGetListener() {
            @Override
            public void onDataGet(DataResult result) {
                doOnGetData(result, dataAccessor, dataEmptyListener, isPullDownOperation);
            }
        };
    }

    /**
     * Shows a load's result; isPullDownOperation marks a first load or a pull down.
     */
    protected void doOnGetData(DataResult result, AbstractDataAccessor dataAccessor, DataEmptyListener dataEmptyListener,
                               boolean isPullDownOperation) {
        // the list's answer came: its timeout (what 1) is off
        AppContext.getAppHandler().removeMessages(1);
        mListPage.showResult(result, dataAccessor, dataEmptyListener, mAdapter);
        // E.g. a page with isNoMoreData true sets hasNoNextData, and the scroll listener stops
        // calling pullUpToRefresh until a later result clears it.
        setHasNoNextData(result.isNoMoreData());
        isRequesting = false;
        mLoadingMore.setVisibility(View.GONE);
        // haveNext is the negation of isNoMoreData, so onLoadComplete(false) follows the last
        // page.
        onLoadComplete(!result.isNoMoreData());
        // The label copies the button's VISIBLE, INVISIBLE or GONE state after each load, so a
        // screen that shows the button sees the label appear on its next load.
        mFloatLabel.setVisibility(floatButton.getVisibility());
    }

    /**
     * A post or reply sent from PostActivity (request 6) shows: the list loads again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && resultCode == RESULT_OK) {
            refreshData();
        }
    }
}
