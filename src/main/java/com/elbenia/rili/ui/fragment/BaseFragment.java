/*
 * Base of the app's fragments. It keeps the host activity and its resources from attach. On view
 * creation it keeps the inflater, and the view a subclass builds in inflateMainView as mMainLay,
 * so later lifecycle methods can find child views there.
 */
package com.elbenia.rili.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elbenia.rili.ui.activity.BaseActivity;

/**
 * Base of the pages: the page's view comes from inflateMainView and is kept as mMainLay.
 */
public class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    protected LayoutInflater mInflater;
    protected Resources mResources;
    protected View mMainLay;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws.
        mActivity = (BaseActivity) context;
        mResources = context.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept before inflateMainView runs, so subclasses may use mInflater inside it.
        mInflater = inflater;
        mMainLay = inflateMainView(inflater, container);
        return mMainLay;
    }

    /**
     * An empty page unless a subclass gives its own.
     */
    public View inflateMainView(LayoutInflater inflater, ViewGroup parent) {
        return new View(mActivity);
    }

    /**
     * Tells the page of a change of state; the pages give the types their meaning.
     */
    public void refreshState(int stateType) {
    }
}
