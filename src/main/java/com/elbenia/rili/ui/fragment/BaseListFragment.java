/*
 * Builds a pull-to-refresh list page through ListPage and wires it to a subclass. Pulling down or
 * the first load calls getData, pulling up or scrolling to the end calls getNextData, and a tapped
 * row goes to onListItemClick. Loads report back through listeners made by
 * buildDefaultDataGetListener, which hand each DataResult, with the accessor and the adapter, to
 * ListPage.showResult for display.
 */
package com.elbenia.rili.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.elbenia.rili.data.AbstractDataAccessor;
import com.elbenia.rili.data.DataResult;
import com.elbenia.rili.listener.DataEmptyListener;
import com.elbenia.rili.ui.ListPage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A page that is a list, as BaseListActivity is a screen: once the activity is created the
 * subclass fills the header (initTitleView) and the empty view (initEmptyView), makes its
 * adapter (initAdapter), and the first load runs (getData).
 */
public abstract class BaseListFragment extends BaseFragment {
    protected ListPage mListPage;
    protected PullToRefreshListView mListView;
    /**
     * Set by the subclass in initAdapter; ListPage is given it both when binding and with every
     * result.
     */
    protected BaseAdapter mAdapter;
    protected RelativeLayout mTitleView;
    protected RelativeLayout mEmptyLay;
    /** Loads the next page when the last row comes into view. */
    protected AbsListView.OnScrollListener mScrollListener;

    @Override
    public View inflateMainView(LayoutInflater inflater, ViewGroup parent) {
        mListPage = new ListPage(inflater, parent);
        mListView = mListPage.listView;
        mTitleView = mListPage.header;
        mEmptyLay = mListPage.emptyLay;
        // This listener is only built here; it takes effect only if getScrollListener returns it,
        // since bind is given getScrollListener's result.
        mScrollListener = mListPage.nextPageListener(new Runnable() {
            @Override
            public void run() {
                getNextData();
            }
        });
        return mListPage.root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleView(mTitleView);
        initEmptyView(mEmptyLay);
        // initAdapter must set mAdapter here, because the next step binds it to the list; the
        // header and empty view are filled before the list is bound.
        initAdapter();
        mListPage.bind(mAdapter, getPullMode(), getScrollListener(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(parent, view, position, id);
            }
        }, new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                getData();
            }

            @Override
            public void onPullUpToRefresh() {
                getNextData();
            }
        });
        // The first load runs only after bind, so its result finds the adapter and listeners in
        // place.
        getData();
    }

    protected abstract void initTitleView(RelativeLayout titleView);

    /**
     * Fills the view shown when the list is empty; none by default.
     */
    protected void initEmptyView(RelativeLayout emptyView) {
    }

    protected abstract void initAdapter();

    protected abstract void getData();

    protected abstract void getNextData();

    protected abstract PullToRefreshBase.Mode getPullMode();

    protected abstract AbsListView.OnScrollListener getScrollListener();

    protected abstract void onListItemClick(AdapterView<?> parent, View view, int position, long id);

    public void refreshViewByType(int type) {
        mListPage.refreshViewByType(type);
    }

    /**
     * Same as the three-argument form with isPullDownOperation false and no DataEmptyListener.
     */
    protected AbstractDataAccessor.OnDataGetListener buildDefaultDataGetListener(AbstractDataAccessor dataAccessor) {
        return buildDefaultDataGetListener(dataAccessor, false);
    }

    protected AbstractDataAccessor.OnDataGetListener buildDefaultDataGetListener(AbstractDataAccessor dataAccessor, boolean isPullDownOperation) {
        // Same as the three-argument form with no DataEmptyListener.
        return buildDefaultDataGetListener(dataAccessor, isPullDownOperation, null);
    }

    /**
     * A listener that shows each result of the accessor's loads; isPullDownOperation marks a first
     * load or a pull down.
     */
    protected AbstractDataAccessor.OnDataGetListener buildDefaultDataGetListener(final AbstractDataAccessor dataAccessor,
            boolean isPullDownOperation, final DataEmptyListener dataEmptyListener) {
        return new AbstractDataAccessor.OnDataGetListener() {
            @Override
            public void onDataGet(DataResult result) {
                // A result that arrives after the fragment has left its activity is dropped, so it
                // is not shown on a page that has been removed.
                if (isAdded()) {
                    mListPage.showResult(result, dataAccessor, dataEmptyListener, mAdapter);
                }
            }
        };
    }
}
