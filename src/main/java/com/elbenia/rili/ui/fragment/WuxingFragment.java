/*
 * Shows a fixed page of three entries, each of which opens ZhouYiDetailActivity with its own title
 * and text string resources. The click handlers are attached in initView, called from
 * onActivityCreated after inflateMainView has supplied mMainLay.
 */
package com.elbenia.rili.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elbenia.rili.R;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.ZhouYiDetailActivity;

public class WuxingFragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public View inflateMainView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.wu_xing_lay, container, false);
    }

    protected void initView() {
        // Each handler passes a title resource and a text resource; only those two values differ
        // between the three entries.
        mMainLay.findViewById(R.id.wuxing_analysis).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                ZhouYiDetailActivity.goToPage(mActivity, R.string.wuxing_analysis, R.string.tv01);
            }
        });
        mMainLay.findViewById(R.id.wuxing_arrangement).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                ZhouYiDetailActivity.goToPage(mActivity, R.string.wuxing_arrangement, R.string.tv11);
            }
        });
        mMainLay.findViewById(R.id.wuxing_xi).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                ZhouYiDetailActivity.goToPage(mActivity, R.string.wuxing_xi, R.string.tv21);
            }
        });
    }

}
