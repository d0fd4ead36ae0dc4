/*
 * Shows a small dialog with a title, a message and a cancel button that only dismisses it.
 * newInstance stores the two strings in the fragment arguments under fixed keys, and
 * onActivityCreated reads them back through ViewUtils.getStringArg with network-error texts as
 * defaults. initView then writes them into the views found in mMainLay.
 */
package com.elbenia.rili.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.utils.ViewUtils;

/**
 * 显示加好友网络错误对话窗口
 * 
 */
public class FriendsRelationDialogFragment extends BaseDialogFragment {
    private String mTitle, mContent;

    /**
     * The keys written here must match the ones read in onActivityCreated, or the dialog shows the
     * default texts instead.
     */
    public static FriendsRelationDialogFragment newInstance(String title, String content) {
        FriendsRelationDialogFragment dialog = new FriendsRelationDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_page_title", title);
        args.putString("extra_share_content", content);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public View inflateMainView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.friends_relation_dialog, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = this.getArguments();
        // With no arguments at all, mTitle and mContent stay null, and TextView.setText(null)
        // shows empty text.
        if (args != null) {
            mTitle = ViewUtils.getStringArg(args, "extra_page_title", "网络出错啦");
            mContent = ViewUtils.getStringArg(args, "extra_share_content", "请检查您的网络重新刷新界面");
        }
        initView();

    }

    /**
     * Depends on mMainLay holding the inflated friends_relation_dialog layout, so it must not be
     * called before that layout exists.
     */
    public void initView() {
        TextView titleText = (TextView) mMainLay.findViewById(R.id.title);
        titleText.setText(mTitle);

        TextView contentText = (TextView) mMainLay.findViewById(R.id.content);
        contentText.setText(mContent);

        mMainLay.findViewById(R.id.cancel).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                dismiss();
            }
        });
    }
}
