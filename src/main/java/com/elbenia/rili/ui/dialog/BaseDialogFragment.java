/*
 * Base for the app's dialog fragments. Subclasses supply the view through inflateMainView. The
 * base removes the title bar, keeps the host as a BaseActivity and sizes the dialog window to the
 * width the layout root declares. mActivity and mMainLay are shared with subclasses, which use
 * them from onActivityCreated on.
 */
package com.elbenia.rili.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elbenia.rili.ui.activity.BaseActivity;

/**
 * Base of the dialogs: the dialog's view comes from inflateMainView and is kept as mMainLay.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected BaseActivity mActivity;
    protected View mMainLay;
    private int mWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so no title row appears.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity.
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog's container is null: a parent stands in for it, so the layout keeps its width.
        mMainLay = inflateMainView(inflater, container != null ? container : new FrameLayout(inflater.getContext()));
        // Read from the layout params, which exist because the view was inflated against a parent.
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged.
        mWidth = mMainLay.getLayoutParams().width;
        return mMainLay;
    }

    /**
     * The dialog's window takes the width of the layout.
     */
    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is shown embedded rather than as a dialog, so the
        // window is not sized then.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Subclasses must inflate with attachToRoot false against the given parent, so that layout
     * params exist for onCreateView to read.
     */
    public abstract View inflateMainView(LayoutInflater inflater, ViewGroup parent);
}
