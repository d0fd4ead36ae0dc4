/*
 * Base for the app's FragmentActivity screens: onCreate caches resources, the Context and the
 * inflater for subclasses, and one lazily made ProgressDialog serves the loading state. Empty
 * callbacks give dialogs and pickers a place to report back; setPickDateTime flows into setTime,
 * which calls both onDateSelected overloads, the second with cday.
 */
package com.elbenia.rili.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;

/**
 * Base of the screens: the loading dialog, dialogs, and leaving the screen.
 */
public class BaseActivity extends FragmentActivity {
    protected Resources mResources;
    /** The screen itself, as a Context. */
    protected Context context;
    protected LayoutInflater inflater;
    /** How the date being picked is read, told to onDateSelected: 1 公历, otherwise 阴历. */
    int cday = 1;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResources = getResources();
        context = this;
        inflater = getLayoutInflater();
    }

    public void showLoadingDialog() {
        // Built once on first use and reused, so repeated calls show the same dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(getString(R.string.loading));
        }
        // Skipped while the activity is finishing, when its window may be going away.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void showLoading() {
        showLoadingDialog();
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
        // nextStep goes unused here; a screen that needs it overrides this method.
        setTime(dateTime);
    }

    /**
     * Told a picked date and time; by default it is the date selected, read as cday says.
     */
    public void setTime(DateTime time) {
        // Both overloads run, the generic one first, so a subclass overriding either one gets the
        // date.
        onDateSelected(time);
        onDateSelected(time, cday);
    }

    public <T> void onDateSelected(T date) {
    }

    /**
     * Told a picked date and hour, read as 公历 (cday 1) or 阴历.
     */
    public void onDateSelected(DateTime dateTime, int cday) {
    }

    /**
     * Told the option picked in a choice dialog.
     */
    public <T> void onOptionSelected(T o) {
    }

    /**
     * Told whether a payment went through, and why not.
     */
    public void onPayResult(boolean isSuccess, String errMsg) {
    }

    public void goBack() {
        // Overridable; BackClickListener and its subclasses call this on click.
        finish();
    }
}
