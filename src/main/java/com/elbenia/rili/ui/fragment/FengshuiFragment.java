/*
 * Static menu page where each tappable view opens ZhouYiDetailActivity with a pair of string
 * resource ids. The view with id tv_fm_X0 always passes R.string.tv_fm_X0 and R.string.tv_fm_X1,
 * for X from 0 to 6 and from 13 to 22. Nothing is loaded or stored; the fragment only wires click
 * handlers once its layout exists.
 */
package com.elbenia.rili.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elbenia.rili.R;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.ZhouYiDetailActivity;

public class FengshuiFragment extends BaseFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView reads views from mMainLay, so it has to run after fengshui_lay has been
		// inflated.
		initView();
	}

	@Override
	public View inflateMainView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.fengshui_lay, parent, false);
	}

	/**
	 * fengshui_lay must contain every id used below; a missing one makes findViewById return null
	 * and the setOnClickListener call throw.
	 */
	protected void initView() {
		// Adding an entry means adding a view tv_fm_X0 to the layout, adding both strings tv_fm_X0
		// and tv_fm_X1, and copying one of these blocks.
		mMainLay.findViewById(R.id.tv_fm_00).setOnClickListener(
				new ClickListener() {

					@Override
					public void handleClick(View v) {
						// Resource ids are passed rather than resolved text.
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_00, R.string.tv_fm_01);
					}
				});

		// Each handler is its own anonymous ClickListener with no shared state, so the order of
		// these registrations does not matter.
		mMainLay.findViewById(R.id.tv_fm_10).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_10, R.string.tv_fm_11);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_20).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_20, R.string.tv_fm_21);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_30).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_30, R.string.tv_fm_31);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_40).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_40, R.string.tv_fm_41);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_50).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_50, R.string.tv_fm_51);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_60).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_60, R.string.tv_fm_61);
					}
				});

		// After tv_fm_60 the ids wired here resume at tv_fm_130 and then continue in steps of 10.
		mMainLay.findViewById(R.id.tv_fm_130).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_130, R.string.tv_fm_131);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_140).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_140, R.string.tv_fm_141);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_150).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_150, R.string.tv_fm_151);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_160).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_160, R.string.tv_fm_161);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_170).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_170, R.string.tv_fm_171);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_180).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_180, R.string.tv_fm_181);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_190).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_190, R.string.tv_fm_191);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_200).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_200, R.string.tv_fm_201);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_210).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_210, R.string.tv_fm_211);
					}
				});
		
		mMainLay.findViewById(R.id.tv_fm_220).setOnClickListener(new ClickListener() {
					
					@Override
					public void handleClick(View v) {
						// Last wired entry; it follows the same id-to-string pairing as the
						// others.
						ZhouYiDetailActivity.goToPage(mActivity, R.string.tv_fm_220, R.string.tv_fm_221);
					}
				});
	}
	

}
