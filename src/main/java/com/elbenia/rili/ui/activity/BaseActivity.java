package com.elbenia.rili.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;

/**
 * Base of the screens: the loading dialog, dialogs, and leaving the screen.
 */
public class BaseActivity extends FragmentActivity {
    protected Resources mResources;
    /** The screen itself, as a Context. */
    protected Context context;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResources = getResources();
        context = this;
    }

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

    public void showDialog(DialogFragment dialog, String tag) {
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Told the path a photo taken with the camera will be written to, before the camera starts.
     */
    public void setImagePath(String path) {
    }

    /**
     * Told a dialog's result, e.g. "ok" when the user confirms.
     */
    public <T> void setExtraData(T data) {
    }

    /**
     * Told the date TimePickDialogFragment picked, with the step its caller gave it.
     */
    public void setPickDateTime(DateTime dateTime, int nextStep) {
        setTime(dateTime);
    }

    /**
     * Told a picked date and time; by default it is the date selected.
     */
    public void setTime(DateTime time) {
        onDateSelected(time);
    }

    public <T> void onDateSelected(T date) {
    }

    public void goBack() {
        finish();
    }
}
