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
 * 取消. Confirming tells the listener.
 */
public class ResultDialogFragment extends BaseDialogFragment {
    private RefreshListener mListener;

    public static ResultDialogFragment newInstance(String message, String detail, String confirmText, RefreshListener listener) {
        ResultDialogFragment dialog = new ResultDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_message", message);
        args.putString("extra_detail", detail);
        args.putString("extra_confirm", confirmText);
        dialog.setArguments(args);
        dialog.mListener = listener;
        return dialog;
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
        detail.setVisibility(TextUtils.isEmpty(args.getString("extra_detail")) ? View.GONE : View.VISIBLE);
        TextView confirm = (TextView) mMainLay.findViewById(R.id.confirm);
        confirm.setText(args.getString("extra_confirm"));
        confirm.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.refresh(0);
                }
            }
        });
        mMainLay.findViewById(R.id.cancel).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
    }
}
