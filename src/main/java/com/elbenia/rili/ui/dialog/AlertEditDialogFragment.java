/*
 * Reuses ResultDialogFragment's layout and argument bundle and changes only what a confirm does.
 */
package com.elbenia.rili.ui.dialog;

/**
 * A confirmation whose positive button tells the host screen "ok" (setExtraData). Mode 2, the
 * one the screens use, is this plain confirmation.
 */
public class AlertEditDialogFragment extends ResultDialogFragment {

    public static AlertEditDialogFragment newInstance(String title, String message, String negativeText,
                                                      String positiveText, int mode) {
        AlertEditDialogFragment dialog = new AlertEditDialogFragment();
        // title and message fill the base's message and detail, and negativeText becomes the
        // cancel label.
        dialog.setArguments(arguments(title, message, negativeText, positiveText));
        return dialog;
    }

    @Override
    protected void onConfirm() {
        // Replaces the listener path, so no RefreshListener is involved; mActivity was set in
        // onAttach.
        mActivity.setExtraData("ok");
    }
}
