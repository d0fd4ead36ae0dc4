/*
 * Lays out a subclass's title view above a ViewPager whose pages come from the subclass through a
 * FragmentPagerAdapter on the child fragment manager. The adapter records each page it creates or
 * reattaches in a map keyed by position, which getCurrentFragment and getSelectedFragment read. By
 * default it drops a page from the map when the pager destroys it. Page changes go to
 * onViewPagerPageSelected, and afterInitView runs last, once the adapter and listener are set.
 */
package com.elbenia.rili.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elbenia.rili.R;

/**
 * A title view above a pager of pages. The pager is set up once the subclass's onActivityCreated
 * has run, so a tab that it reads there is the one afterInitView shows.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {
    protected ViewPager mViewPager;
    private SparseArray<BaseFragment> mFragments = new SparseArray<>();

    @Override
    public View inflateMainView(LayoutInflater inflater, ViewGroup parent) {
        // The layout's root must be a LinearLayout: the title view is later inserted into it at
        // index 0, above the pager.
        View view = inflater.inflate(R.layout.base_viewpager_lay, parent, false);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ((LinearLayout) mMainLay).addView(createTitleView(), 0);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return onViewPagerGetItem(position);
            }

            @Override
            public int getCount() {
                return onViewPagerGetCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The parent returns the fragment the child manager already holds for this
                // position, or a new one from getItem, and whichever it is goes into the map.
                BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                mFragments.put(position, fragment);
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
                // With the default of true, a page destroyed off screen leaves the map, and
                // getSelectedFragment returns null for it until the pager creates it again.
                if (needRemoveFromMap()) {
                    mFragments.remove(position);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onViewPagerPageSelected(position);
            }
        });
        afterInitView();
    }

    protected abstract View createTitleView();

    protected abstract void afterInitView();

    protected abstract int onViewPagerGetCount();

    protected abstract BaseFragment onViewPagerGetItem(int pos);

    protected abstract void onViewPagerPageSelected(int pos);

    /**
     * Whether a page the pager lets go of leaves the map too.
     */
    protected boolean needRemoveFromMap() {
        return true;
    }

    protected BaseFragment getSelectedFragmentFromMap(int position) {
        return mFragments.get(position);
    }

    protected BaseFragment getSelectedFragment(int index) {
        return getSelectedFragmentFromMap(index);
    }

    /**
     * Null when the current page has not been instantiated yet, e.g. before the adapter has
     * created its first item.
     */
    public BaseFragment getCurrentFragment() {
        return getSelectedFragment(mViewPager.getCurrentItem());
    }

    public void setCurrentFragment(int position, boolean smoothScroll) {
        mViewPager.setCurrentItem(position, smoothScroll);
    }
}
