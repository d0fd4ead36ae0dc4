package com.elbenia.rili.ui.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

import com.elbenia.rili.R;

/**
 * Base of the screens: the loading dialog and leaving the screen.
 */
public class BaseActivity extends FragmentActivity {
    private ProgressDialog mLoadingDialog;

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(getString(R.string.loading));
        }
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Safe to call when no dialog is showing.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void goBack() {
        finish();
    }
}
