/*
 * Confirmation dialog built from an argument bundle. newInstance or a subclass fills four strings
 * through arguments(), and onActivityCreated binds them to the layout and wires the two buttons. A
 * confirm dismisses the dialog and then calls onConfirm, which subclasses override. The listener
 * is held only as a field, not in the bundle.
 */
package com.elbenia.rili.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.listener.RefreshListener;

/**
 * Asks the user to confirm an action: the question, an optional detail, the action's button and
 * a cancel button (取消 unless given). Confirming tells the listener.
 */
public class ResultDialogFragment extends BaseDialogFragment {
    /**
     * Set only by newInstance; a fragment the system recreates has it null, and onConfirm then
     * does nothing.
     */
    private RefreshListener mListener;

    public static ResultDialogFragment newInstance(String message, String detail, String confirmText, RefreshListener listener) {
        ResultDialogFragment dialog = new ResultDialogFragment();
        // A null cancel text keeps the layout's own label.
        dialog.setArguments(arguments(message, detail, null, confirmText));
        dialog.mListener = listener;
        return dialog;
    }

    /**
     * Shared with subclasses so that their own newInstance fills the same keys that
     * onActivityCreated reads.
     */
    static Bundle arguments(String message, String detail, String cancelText, String confirmText) {
        Bundle args = new Bundle();
        args.putString("extra_message", message);
        args.putString("extra_detail", detail);
        args.putString("extra_cancel", cancelText);
        args.putString("extra_confirm", confirmText);
        return args;
    }

    @Override
    public View inflateMainView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.result_dialog, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        ((TextView) mMainLay.findViewById(R.id.title)).setText(args.getString("extra_message"));
        TextView detail = (TextView) mMainLay.findViewById(R.id.content);
        detail.setText(args.getString("extra_detail"));
        // An empty or null detail hides the second line rather than leaving a blank gap.
        detail.setVisibility(TextUtils.isEmpty(args.getString("extra_detail")) ? View.GONE : View.VISIBLE);
        TextView confirm = (TextView) mMainLay.findViewById(R.id.confirm);
        confirm.setText(args.getString("extra_confirm"));
        confirm.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog is dismissed first and onConfirm runs after, so the confirm action
                // runs with the dialog already closing.
                dismiss();
                onConfirm();
            }
        });
        TextView cancel = (TextView) mMainLay.findViewById(R.id.cancel);
        // Only a non-null text replaces the label; an empty string still replaces it, leaving the
        // button blank.
        if (args.getString("extra_cancel") != null) {
            cancel.setText(args.getString("extra_cancel"));
        }
        cancel.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
    }

    protected void onConfirm() {
        if (mListener != null) {
            // Always passes 0, so the listener cannot tell which dialog confirmed.
            mListener.refresh(0);
        }
    }
}
