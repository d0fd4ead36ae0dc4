/*
 * Shows details for one day as a list, worked out against the signed-in user's birth time and sex,
 * and can share a summary of that day. The day comes from a parcelable extra, and onCreate falls
 * back to the current date when that extra is missing. initViews asks CalendarCore for the share
 * title, the share content and the description. The description is split into sentences for the
 * list, and share() sends everything to ShareActivity using share type 4.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.bean.User;
import com.elbenia.rili.core.CalendarCore;
import com.elbenia.rili.utils.ShareUtils;
import com.elbenia.rili.widget.myListView;

public class HomeDetailActivity extends BaseActivity {

	private DateTime date;
	private myListView listView;
	String description;
	String[] sentences;

	/**
	 * Five drawables, one for each numbered list entry.
	 */
	int[] icons = { R.drawable.no_1, R.drawable.no_2, R.drawable.no_3,
			R.drawable.no_4, R.drawable.no_5 };

	static public void launch(Context context) {
		context.startActivity(new Intent(context, HomeDetailActivity.class));
	}

	static public void launch(Context context, DateTime date) {
		Intent intent = new Intent(context, HomeDetailActivity.class);
		intent.putExtra("extra_parcel", date);
		context.startActivity(intent);
	}

	private String shareTitle;

	private String shareContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_details);

		Intent intent = getIntent();
		DateTime d = intent.getParcelableExtra("extra_parcel");
		if (d != null) {
			// The date must be set before initViews, because every CalendarCore call there reads
			// it.
			date = d;
		} else {
			date = new DateTime();
		}
		initViews();
	}

	protected void initViews() {

		((TextView) findViewById(R.id.main_title))
				.setText(R.string.cal_detail_title);
		findViewById(R.id.btn_back).setOnClickListener(new HomeDetailBackListener(this));

		findViewById(R.id.btn_pick).setOnClickListener(new HomeDetailPickListener(this));
		// The share button is hidden but still given a listener, so making it visible again
		// enables sharing without any other change.
		findViewById(R.id.btn_share).setVisibility(View.GONE);
		findViewById(R.id.btn_share).setOnClickListener(new HomeDetailShareListener(this));

		// Each of the three CalendarCore calls reads AppContext.user, so a user must be loaded
		// before this screen opens. User.BOY selects the boy variant, and any other sex value is
		// passed as false.
		shareTitle = CalendarCore.getDayShareTitle(
				date,
				new DateTime(AppContext.user.birthTime),
				AppContext.user.userSex == User.BOY);
		shareContent = CalendarCore.getDayShareContent(
				date,
				new DateTime(AppContext.user.birthTime),
				AppContext.user.userSex == User.BOY);

		listView = (myListView) findViewById(R.id.list_view);

		description = CalendarCore.getDayDescription(
				date,
				new DateTime(AppContext.user.birthTime),
				AppContext.user.userSex == User.BOY);

		// Splitting on the ideographic full stop means a description that ends with one produces
		// no empty trailing entry. For example, "A。B。" splits into two sentences.
		sentences = description.split("。");

		listView.setAdapter(new HomeDetailListAdapter(this));

	}

	/**
	 * The type 4 passed to ShareUtils and ShareActivity matches the shareType=4 that getShareUrl
	 * puts in the link.
	 */
	final void share() {
		ShareActivity.launch(this,
				ShareUtils.getShareTitle(4, shareTitle),
				ShareUtils.getShareContent(4, shareContent),
				getShareUrl(), "",
				4);
	}

	private String getShareUrl() {
		return ShareUtils.SHARE_URL + "?userId=" + AppContext.userId + "&shareType=4";
	}

}
