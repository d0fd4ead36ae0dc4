/*
 * Loads one month's list of divinations for a given kind and shows it as a vertical pager of
 * WishFragment pages, or shows an empty or failure message instead. The date and kind come from
 * the arguments in onActivityCreated. Loading waits until the views exist and the fragment is
 * visible to the user, which initView and setUserVisibleHint track through mShouldLoadData. The
 * request is chosen by mType, and its callbacks hop to the UI thread; on success the parsed list
 * replaces mList before the adapter is built or told to refresh. mFragMap caches page fragments by
 * position so callers can fetch the current WishFragment.
 */
package com.elbenia.rili.ui.fragment;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.bean.Divination;
import com.elbenia.rili.controller.DivController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.utils.PrefUtils;
import com.elbenia.rili.widget.VerticalViewPager;

import java.util.ArrayList;

import org.json.JSONObject;

public class WishListFragment extends BaseFragment {

    private DateTime mDateTime = new DateTime();
    private ArrayList<Divination> mList = new ArrayList<Divination>();
    private VerticalViewPager mViewPager;
    protected PagerAdapter mAdapter;
    protected SparseArray<WishFragment> mFragMap = new SparseArray<WishFragment>();
    /**
     * Set by initView and cleared on success, or when initView loads at once. As a result, a
     * failed load started from setUserVisibleHint is retried the next time the page turns visible.
     */
    private boolean mShouldLoadData = false;
    private View mEmptyLay;
    private TextView mTip;
    /**
     * Picks the request: 0 calls findDivinationList, 1 or 21 calls findFontDivinationList, and 2
     * or 22 calls findPalmDivinationList. Kinds 21 and 22 also add a leading entry for the current
     * month.
     */
    private int mType;

    public static WishListFragment newInstance(DateTime date, int type) {
        WishListFragment fragment = new WishListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_parcel", date);
        bundle.putInt("extra_mode", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDateTime = bundle.getParcelable("extra_parcel");
            mType = bundle.getInt("extra_mode", 0);
        }
        initView();
    }

    @Override
    public View inflateMainView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.wish_list_fragment_lay, container, false);
    }

    private void initView() {
        mViewPager = (VerticalViewPager) mMainLay.findViewById(R.id.view_pager);
        mEmptyLay = mMainLay.findViewById(R.id.empty_lay);
        mTip = (TextView) mMainLay.findViewById(R.id.empty_tip);
        // Marks the load as owed first. If the page is already visible, it loads at once and
        // clears the flag; otherwise setUserVisibleHint loads it when the page is shown.
        mShouldLoadData = true;
        if (getUserVisibleHint()) {
            mShouldLoadData = false;
            getWishList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before the views exist, when mShouldLoadData is still false,
        // so no request starts until initView has found the views.
        if (isVisibleToUser && mShouldLoadData) {
            getWishList();
        }
    }

    private void getWishList() {
        mActivity.showLoadingDialog();
        DivController controller = new DivController(mActivity);
        switch (mType) {
            case 0:
                // Asks for the list with the fixed arguments 1 and 10 plus the month's date.
                // Success clears the owed-load flag before the pages are built.
                controller.findDivinationList(1, 10, mDateTime, new ResultCallback() {
                    @Override
                    public void onSuccess(final JSONObject obj) {
                        mShouldLoadData = false;
                        showSuccessLay(obj);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        showFailLay();
                    }

                    @Override
                    public void onNetworkError(NetworkErrorException e) {
                        showFailLay();
                    }
                });
                break;
            case 21:
            case 1:
                controller.findFontDivinationList(1, 10, mDateTime, new ResultCallback() {
                    @Override
                    public void onSuccess(final JSONObject obj) {
                        mShouldLoadData = false;
                        showSuccessLay(obj);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        showFailLay();
                    }

                    @Override
                    public void onNetworkError(NetworkErrorException e) {
                        showFailLay();
                    }
                });
                break;
            case 2:
            case 22:
                controller.findPalmDivinationList(1, 10, mDateTime, new ResultCallback() {
                    @Override
                    public void onSuccess(final JSONObject obj) {
                        mShouldLoadData = false;
                        showSuccessLay(obj);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        showFailLay();
                    }

                    @Override
                    public void onNetworkError(NetworkErrorException e) {
                        showFailLay();
                    }
                });
                break;
        }

    }

    /**
     * Runs on the callback's thread: the unread count in preferences is zeroed and the JSON is
     * parsed there. Only the swap of mList and the view work move to the UI thread.
     */
    private void showSuccessLay(JSONObject json) {
        PrefUtils.putInt("sign_no_read", 0);
        final ArrayList<Divination> list = Divination.parseListFromJSON(json.optJSONArray("divinations"));
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mList = list;
                mActivity.dismissLoadingDialog();
                // For kinds 21 and 22, when the shown month is the current month, a synthetic
                // Divination with the fixed dtId and the current time is put first, with type 0
                // for kind 21 and type 1 for kind 22. Any other month shows only the fetched
                // items.
                if ((mType == 21 || mType == 22) && DateTime.isSameMonth(new DateTime(), mDateTime)) {
                    Divination div = new Divination();
                    if (mType == 21) {
                        div.dtId = "kdsp";
                        div.createTime = new DateTime().getTime();
                        div.type = 0;
                    } else {
                        div.dtId = "kdsp";
                        div.createTime = new DateTime().getTime();
                        div.type = 1;
                    }
                    mList.add(0, div);
                }
                // The check comes after any synthetic entry is added, so an empty result shows the
                // empty message instead of pages.
                if (mList.isEmpty()) {
                    showEmptyLay();
                } else {
                    setViewPager();
                }
            }
        });
    }

    private void setViewPager() {
        mViewPager.setVisibility(View.VISIBLE);
        mEmptyLay.setVisibility(View.GONE);
        // The adapter is built once and reads mList on every call, so later loads only need the
        // cache cleared and a refresh. Clearing mFragMap stops callers from getting a page cached
        // for the old list.
        if (mAdapter == null) {
            mFragMap.clear();
            mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // The second argument is true only for the last item. Each created page is
                    // recorded in mFragMap under its position.
                    WishFragment fragment = WishFragment.newInstance(mList.get(position), position == mList.size() - 1);
                    mFragMap.put(position, fragment);
                    return fragment;
                }

                @Override
                public int getCount() {
                    return mList.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    super.destroyItem(container, position, object);
                }

                @Override
                public float getPageWidth(int position) {
                    // The last page reports a full 1 and every other page reports 0.86 of the
                    // pager's size.
                    return position == mList.size() - 1 ? 1f : 0.86f;
                }

                @Override
                public int getItemPosition(Object object) {
                    // An object not found in mList yields POSITION_NONE, which makes the pager
                    // remove that page and call getItem again after notifyDataSetChanged.
                    int index = mList.indexOf(object);
                    if (index >= 0) {
                        return super.getItemPosition(object);
                    } else {
                        return FragmentStatePagerAdapter.POSITION_NONE;
                    }
                }
            };
            mViewPager.setAdapter(mAdapter);
        } else {
            mFragMap.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showFailLay() {
        // Posted to the UI thread like the success path, since it is called from the request
        // callbacks.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.dismissLoadingDialog();
                mViewPager.setVisibility(View.GONE);
                mEmptyLay.setVisibility(View.VISIBLE);
                mTip.setText(R.string.http_request_failure);
            }
        });
    }

    private void showEmptyLay() {
        mViewPager.setVisibility(View.GONE);
        mEmptyLay.setVisibility(View.VISIBLE);
        mTip.setText(R.string.empty_wish);
    }

    // 获得当前页
    public WishFragment getCurrentFragment() {
        if (mFragMap != null && mViewPager != null) {
            return getSelectedFragment(mViewPager.getCurrentItem());
        }
        return null;
    }

    // 根据index获得当前页
    public WishFragment getSelectedFragment(int index) {
        // On a cache miss it falls back to the adapter, whose instantiateItem returns the page
        // fragment for that index, and caches the result. Any exception is printed and null is
        // returned.
        WishFragment fragment = mFragMap.get(index);
        if (fragment == null) {
            if (mViewPager != null) {
                try {
                    fragment = (WishFragment) mAdapter.instantiateItem(mViewPager, index);
                    mFragMap.put(index, fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return fragment;
    }

}
