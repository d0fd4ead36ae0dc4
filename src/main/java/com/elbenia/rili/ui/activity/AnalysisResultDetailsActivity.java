/*
 * Shows one of five birthday analyses chosen by index, plus a share text and a title, all passed
 * in through Intent extras by launch. initViews reads the extras back under the same keys and
 * picks the analysis text from CalendarCore. initViews also stores isMine, and getShareUrl builds
 * a different link depending on that flag.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.core.CalendarCore;
import com.elbenia.rili.utils.ShareUtils;

public class AnalysisResultDetailsActivity extends BaseActivity {

	/**
	 * Set from the extra in initViews, so getShareUrl gives the right link only after initViews
	 * has run.
	 */
	boolean isMine = false;

	/**
	 * The extra keys written here must match the keys read in initViews. The DateTime goes in as a
	 * parcelable, and the receiving side reads it back with getParcelableExtra.
	 */
	static public void launch(Context context, int index, DateTime time, String share, String title, boolean isMine) {
		Intent intent = new Intent(context, AnalysisResultDetailsActivity.class);
		intent.putExtra("extra_position", index);
		intent.putExtra("extra_parcel", time);
		intent.putExtra("extra_share_content", share);
		intent.putExtra("extra_page_title", title);
		intent.putExtra("extra_is_mine", isMine);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analysis_result_list_item);
		initViews();
	}

	protected void initViews() {
		TextView shareContent = (TextView) findViewById(R.id.share_content);
		TextView desp = (TextView) findViewById(R.id.description_text);
		TextView titleText = (TextView) findViewById(R.id.main_title);

		Intent intent = getIntent();
		String pageTitle = intent.getStringExtra("extra_page_title");
		// A null or empty title or share text leaves whatever the layout already shows.
		if (!TextUtils.isEmpty(pageTitle))
			titleText.setText(pageTitle);
		String s_share = intent.getStringExtra("extra_share_content");
		if (!TextUtils.isEmpty(s_share))
			shareContent.setText(s_share);
		DateTime birthTime = intent.getParcelableExtra("extra_parcel");
		int index = intent.getIntExtra("extra_position", 0);
		isMine = intent.getBooleanExtra("extra_is_mine", false);
		String description = "";
		// Indexes 0 to 4 each select one CalendarCore analysis. Any other index, including a
		// missing extra's default of 0 mapped elsewhere, leaves the description as the empty
		// string, so the text view is blanked.
		switch (index) {
		case 0:
			description = CalendarCore.getFirstAnalysis(birthTime);
			break;
		case 1:
			description = CalendarCore.getSecondAnalysis(birthTime);
			break;
		case 2:
			description = CalendarCore.getThirdAnalysis(birthTime);
			break;
		case 3:
			description = CalendarCore.getFourthAnalysis(birthTime);
			break;
		case 4:
			description = CalendarCore.getFifthAnalysis(birthTime);
			break;
		}
		desp.setText(description);
		findViewById(R.id.btn_back).setOnClickListener(new AnalysisDetailsBackListener(this));

		findViewById(R.id.analysis_share_btn).setOnClickListener(new AnalysisDetailsShareListener(this));

	}

	/**
	 * Starts from ShareUtils.SHARE_URL. When isMine is true, it appends the user id and
	 * shareType=1, for example "?userId=42&shareType=1". Otherwise it appends only shareType=5.
	 */
	final String getShareUrl() {
		if (isMine)
			return ShareUtils.SHARE_URL + "?userId=" + AppContext.userId + "&shareType=1";
		else
			return ShareUtils.SHARE_URL + "?shareType=5";
	}

}
