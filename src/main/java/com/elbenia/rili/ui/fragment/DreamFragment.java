/*
 * Dream lookup page built around one grid that starts filled with fixed hot keywords. Tapping a
 * cell whose dreamId is empty searches its content, while a cell with a dreamId opens
 * DreamDetailActivity; the search icon searches the typed text. search goes through
 * DreamController. When dreams are found, the grid shows one column of results. When none are
 * found or the result is null, it shows three columns and the failure image. A network error
 * restores the hot keyword list. refreshState hides the keyboard for state 0.
 */
package com.elbenia.rili.ui.fragment;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.adapter.GridDreamAdapter;
import com.elbenia.rili.bean.Dream;
import com.elbenia.rili.controller.DreamController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.DreamDetailActivity;
import com.elbenia.rili.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DreamFragment extends BaseFragment{

	private EditText mSearchEdit;
	private GridView mDreamGrid;
	private ImageView mSearchIcon, mSearchFailed;
	private TextView mSearchTip;
	private GridDreamAdapter adapter;
	/**
	 * Initial grid contents, and also what onError puts back into the adapter.
	 */
	String[] mHotKeywords= {"水","大火","坠楼","神鬼","老房子","故人","朋友","吵架","分手"};
	/**
	 * Re-read from the adapter on each click, so it reflects whichever list the adapter holds at
	 * that moment.
	 */
	private List<Dream> dreamls;
	private DreamController mDreamController;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	@Override
	public View inflateMainView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.dream_analysis_lay, parent, false);
	}

	protected void initView(){
		mSearchEdit = (EditText)mMainLay.findViewById(R.id.dream_search);
		mSearchTip = (TextView)mMainLay.findViewById(R.id.search_tip);
		mSearchFailed = (ImageView)mMainLay.findViewById(R.id.search_error);
		mDreamGrid = (GridView)mMainLay.findViewById(R.id.dream_grid);
		mSearchIcon = (ImageView)mMainLay.findViewById(R.id.search_icon);

		mDreamController = new DreamController(mActivity);
		// Starts the adapter on the keyword array; search results later replace it through
		// setDataList.
		adapter = new GridDreamAdapter(mActivity, mHotKeywords);
		mDreamGrid.setAdapter(adapter);
		mDreamGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				UiUtils.hideKeyboard(mActivity, mSearchEdit);
				dreamls = adapter.getDataList();
				String dreamId = dreamls.get(position).dreamId;
				String content = dreamls.get(position).content;
				// TextUtils.isEmpty treats both null and "" as empty, so either case searches by
				// content.
				if(TextUtils.isEmpty(dreamId)){
					search(content);
				}else{
					DreamDetailActivity.goToPage(mActivity,dreamId);
				}
			}
		});
		mSearchIcon.setOnClickListener(new ClickListener(){

			@Override
			public void handleClick(View v) {
				UiUtils.hideKeyboard(mActivity, mSearchEdit);

				// Only the icon path shows the loading dialog, while every callback path of search
				// dismisses it.
				mActivity.showLoadingDialog();

				// The typed text is sent as is, even when empty.
				search(mSearchEdit.getText().toString());
			}
		});
	}


	private void search(final String keyword){
		mDreamController.searchDream(keyword, new ResultCallback(){

			@Override
			public void onSuccess(final JSONObject object) {
				// View changes in onSuccess are posted to the UI thread before any view is
				// touched.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mActivity.dismissLoadingDialog();
						if(object!=null){
							// optJSONArray returns null when "dreams" is missing or not an array,
							// and that null is handed to parseListFromJSON.
							ArrayList<Dream> ls = Dream.parseListFromJSON(object.optJSONArray("dreams"));
							// For example, two dreams give a one-column list titled with the
							// keyword. Zero dreams give three columns and the failure image, and
							// the adapter keeps its previous data.
							if(ls.size()>0){
								mDreamGrid.setNumColumns(1);
								mSearchFailed.setVisibility(View.GONE);
								mSearchTip.setText("与【"+keyword+"】有关的梦境");

								adapter.setDataList(ls);
							}else{
								mDreamGrid.setNumColumns(3);
								mSearchFailed.setVisibility(View.VISIBLE);
								mSearchTip.setText("没有找到与【"+keyword+"】有关的梦境");
							}
						}else{
							mDreamGrid.setNumColumns(3);
							mSearchFailed.setVisibility(View.VISIBLE);
							mSearchTip.setText("没有找到与【"+keyword+"】有关的梦境");
						}
					}
				});

			}

			@Override
			public void onFailure(Throwable e, String errorResponse) {
				mActivity.dismissLoadingDialog();
				// A null or empty message falls back to the generic request-failure string.
				String msg = e.getMessage();
				if (TextUtils.isEmpty(msg)) {
					UiUtils.showToast(R.string.http_request_failure);
				} else {
					UiUtils.showToast(msg);
				}

			}

			@Override
			public void onError(NetworkErrorException e) {
				mActivity.dismissLoadingDialog();
				UiUtils.showToast(R.string.http_request_failure);
				// Returns the page to its starting state: three columns, no failure image, the
				// hot-search tip and the keyword list.
				mDreamGrid.setNumColumns(3);
				mSearchFailed.setVisibility(View.GONE);
				mSearchTip.setText(R.string.hot_search);
				adapter.setDataArray(mHotKeywords);
			}

		});
	}

	@Override
	public void refreshState(int stateType) {
		// Only state 0 is handled; any other value does nothing.
		switch(stateType){
		case 0:
			UiUtils.hideKeyboard(mActivity, mSearchEdit);
			break;
		}

	}

}
