/*
 * Test list screen in one of two variants, chosen by the "extra_is_mine" extra, with a category
 * menu that slides in from the right. First load, paging and pull-down refresh all go through one
 * TestDataManager, whose mDataList backs the adapter, each wrapped in the listener from
 * buildDefaultDataGetListener. refreshData switches the category: it updates the title, sets the
 * category on the manager and runs a pull-down refresh, but only when the id differs from the
 * current one.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.TestAdapter;
import com.elbenia.rili.data.TestDataManager;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.utils.LogUtils;

/**
 * 测试页面
 */
public class TestActivity extends BaseListActivity {

    private boolean mIsMine;
    private TextView mTitle;
    private TestDataManager mDataAccessor;
    private String mCategoryId = "";
    private SlidingMenu mCategorySlidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the flag is set for any override the base class calls
        // during its own onCreate.
        mIsMine = getIntent().getBooleanExtra("extra_is_mine", false);

        super.onCreate(savedInstanceState);
        mListView.getRefreshableView().setDivider(null);
        mRootLay.setBackgroundResource(R.drawable.bg);

        // Built after super.onCreate; until then mCategorySlidingMenu is null, which the right
        // title button's handler checks for.
        initCategorySlidingMenu();
    }

    @Override
    protected void initTitleView(RelativeLayout headerLay) {
        View view = mInflater.inflate(R.layout.title_has_back_image_btn, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) mResources.getDimension(R.dimen.header_height));
        if (view != null) {
            view.findViewById(R.id.go_back).setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    goBack();
                }
            });
            view.findViewById(R.id.right_btn).setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Each tap opens the menu if it is closed and closes it if it is open.
                    if (mCategorySlidingMenu != null) {
                        mCategorySlidingMenu.toggle();
                    }
                }
            });

            mTitle = (TextView) view.findViewById(R.id.title_txt);
            // The title shows R.string.my_test for the own-tests variant and R.string.test
            // otherwise; refreshData later overwrites it.
            if (mIsMine) {
                mTitle.setText(R.string.my_test);
            } else {
                mTitle.setText(R.string.test);
            }

            headerLay.addView(view, params);
        }
    }

    @Override
    protected void initAdapter() {
        // The manager and the adapter are each created only once. The adapter holds the manager's
        // mDataList, so whatever the manager loads shows through it.
        if (mDataAccessor == null) {
            mDataAccessor = new TestDataManager(this, mIsMine);
        }
        if (mAdapter == null) {
            mAdapter = new TestAdapter(this, mDataAccessor.mDataList);
        }
    }

    @Override
    protected void getData() {
        // First load; only this call passes true to buildDefaultDataGetListener, while loadMore
        // and refresh use the one-argument form.
        mDataAccessor.load(buildDefaultDataGetListener(mDataAccessor, true));
    }

    @Override
    protected void getNextData() {
        mDataAccessor.loadMore(buildDefaultDataGetListener(mDataAccessor));
    }

    @Override
    public void pullDownToRefresh() {
        mDataAccessor.refresh(buildDefaultDataGetListener(mDataAccessor));
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // Only pulling down from the top of the list triggers pullDownToRefresh.
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    @Override
    protected AbsListView.OnScrollListener getScrollListener() {
        return mScrollListener;
    }

    @Override
    protected void onListItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    public static void goToPage(Context context, boolean isMine) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("extra_is_mine", isMine);
        context.startActivity(intent);
    }

    /**
     * The menu sits on the right and opens by a swipe anywhere on the screen. Its behind offset is
     * screen width * 3 / 4 in integer math, e.g. a width of 1080 gives 810 and 1081 also gives
     * 810.
     */
    private void initCategorySlidingMenu() {
        mCategorySlidingMenu = new SlidingMenu(this);
        mCategorySlidingMenu.setMode(SlidingMenu.RIGHT);
        mCategorySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        mCategorySlidingMenu.setBehindOffset(AppContext.getScreenWidth() * 3 / 4);
        mCategorySlidingMenu.setFadeDegree(0.35f);
        mCategorySlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mCategorySlidingMenu.setMenu(R.layout.sliding_menu_category);

        // Both listeners only log the open and close events.
        mCategorySlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                LogUtils.print("SLIDING MENU ONCLOSED!");
            }
        });
        mCategorySlidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                LogUtils.print("SLIDING MENU ONOPEN!");
            }
        });
    }

    /**
     * A repeated id is ignored, so choosing the current category again does not reload. A title
     * equal to the fixed literal compared here shows R.string.test instead of the title. mTitle
     * must already be set by initTitleView.
     */
    public void refreshData(String id, String title) {
        if (!mCategoryId.equals(id)) {
            mCategoryId = id;
            if (title.equals("全部")) {
                mTitle.setText(R.string.test);
            } else {
                mTitle.setText(title);
            }

            mDataAccessor.setCategory(id);
            // Reloads through the refresh path so the manager fetches with the new category.
            pullDownToRefresh();
        }
    }
}
