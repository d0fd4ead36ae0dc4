package com.elbenia.rili.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elbenia.rili.ui.activity.BaseActivity;

/**
 * Base of the dialogs: the dialog's view comes from inflateMainView and is kept as mMainLay.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected BaseActivity mActivity;
    protected View mMainLay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainLay = inflateMainView(inflater, container);
        return mMainLay;
    }

    public abstract View inflateMainView(LayoutInflater inflater, ViewGroup parent);
}
