/*
 * Inflates base_list_lay and keeps its parts, wires the pull-to-refresh list and decides which of
 * list, error text and empty view is visible. bind hands adapter and listeners to the list,
 * nextPageListener makes the scroll listener that asks for more, and showResult turns a DataResult
 * into the visible state, stops the refresh spinner and redraws the rows.
 */
package com.elbenia.rili.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.data.AbstractDataAccessor;
import com.elbenia.rili.data.DataResult;
import com.elbenia.rili.listener.DataEmptyListener;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.ResizeRelativeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The list page that BaseListActivity and BaseListFragment share: a header, the pull-to-refresh
 * list, an empty or error view over it and a bottom bar, and how a load's result shows.
 */
public class ListPage {
    public final ResizeRelativeLayout root;
    public final RelativeLayout header;
    public final RelativeLayout bottom;
    public final View body;
    public final PullToRefreshListView listView;
    public final RelativeLayout emptyLay;
    private final TextView mErrorText;

    public ListPage(LayoutInflater inflater, ViewGroup parent) {
        root = (ResizeRelativeLayout) inflater.inflate(R.layout.base_list_lay, parent, false);
        header = (RelativeLayout) root.findViewById(R.id.header_lay);
        bottom = (RelativeLayout) root.findViewById(R.id.bottom_lay);
        body = root.findViewById(R.id.body_lay);
        listView = (PullToRefreshListView) root.findViewById(R.id.list_view);
        emptyLay = (RelativeLayout) root.findViewById(R.id.empty_lay);
        mErrorText = (TextView) root.findViewById(R.id.error_text);
    }

    public void bind(BaseAdapter adapter, PullToRefreshBase.Mode mode, AbsListView.OnScrollListener scrollListener,
                     AdapterView.OnItemClickListener clickListener, PullToRefreshBase.OnRefreshListener refreshListener) {
        // The adapter and the scroll and click listeners go on the ListView inside the wrapper;
        // the mode and the refresh listener go on the wrapper itself.
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnScrollListener(scrollListener);
        listView.getRefreshableView().setOnItemClickListener(clickListener);
        listView.setMode(mode);
        listView.setOnRefreshListener(refreshListener);
    }

    /**
     * A scroll listener that runs loadNext when the last row comes into view, once for each row
     * count, so a page that brings no rows ends the loading.
     */
    public AbsListView.OnScrollListener nextPageListener(final Runnable loadNext) {
        return new AbsListView.OnScrollListener() {
            private int mRequestedAt;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // E.g. with 10 rows, showing rows 5 to 9 gives 5 + 5 >= 10 and runs loadNext once;
                // later scroll events at 10 rows do nothing until a page grows the list to 20, and
                // mRequestedAt starts at 0 so the first full view of a non-empty list counts.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != mRequestedAt) {
                    mRequestedAt = totalItemCount;
                    loadNext.run();
                }
            }
        };
    }

    /**
     * 0 shows the list, 1 the error text, 3 the empty view.
     */
    public void refreshViewByType(int type) {
        // Each view is GONE unless its type matches, so a type other than 0, 1 or 3 hides all
        // three.
        listView.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mErrorText.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        emptyLay.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * A load's result: an error with nothing to show tells why and shows the error view; without
     * a DataEmptyListener the list shows, with one the listener chooses.
     */
    public void showResult(DataResult result, AbstractDataAccessor dataAccessor, DataEmptyListener dataEmptyListener,
                           BaseAdapter adapter) {
        // The error view only replaces the list when nothing has loaded yet; an error on a later
        // page keeps the rows already shown.
        if (result.isError() && dataAccessor.dataList.isEmpty()) {
            if (TextUtils.isEmpty(result.errorMessage)) {
                UiUtils.showToast(R.string.http_request_failure);
            } else {
                UiUtils.showToast(result.errorMessage);
            }
            refreshViewByType(1);
        } else if (dataEmptyListener == null) {
            refreshViewByType(0);
        }
        // Runs for every result, so the pull spinner stops after an error too.
        listView.onRefreshComplete();
        adapter.notifyDataSetChanged();
        // With a listener, visibility is left to it unless the error branch above ran; it is told
        // whether the result brought no data.
        if (dataEmptyListener != null) {
            dataEmptyListener.onDataGet(result.isDataEmpty());
        }
    }
}
