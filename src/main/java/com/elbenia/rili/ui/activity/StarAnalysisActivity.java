/*
 * Shows a star analysis screen: the current user's birth date in solar and lunar form, a
 * horizontal strip of eight fixed topic tabs, and an analysis text. initViews builds the tab
 * adapter, so it has to run before bindTabs. The birth date is set only when a current user
 * exists. showAnalysis replaces short or missing analysis text with a fixed fallback, and the
 * share button uses a URL built from the user id.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.core.CalendarCore;
import com.elbenia.rili.utils.ShareUtils;
import com.elbenia.rili.utils.ToastUtils;
import com.elbenia.rili.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class StarAnalysisActivity extends BaseActivity {

	private ImageView backgroundImage;

	private TextView solarText;

	private TextView lunarText;

	private HorizontalListView tabList;

	private List<String> tabNames = new ArrayList<String>();

	private StarTabAdapter tabAdapter;

	TextView analysisView;

	DateTime birthDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_star_analysis);

		initViews();

		// bindTabs uses tabAdapter, which is only created inside initViews, so this order is
		// required.
		bindTabs();

		// With no current user, birthDate stays null and both date views keep their layout text.
		if (AppContext.currentUser != null) {
			birthDate = new DateTime(AppContext.currentUser.birthTime);
			solarText.setText(CalendarCore.getSolarDateText(birthDate));
			lunarText.setText(CalendarCore.getLunarDateText(birthDate));
		}
	}

	protected void initViews() {
		solarText = (TextView) findViewById(R.id.solar_text);
		lunarText = (TextView) findViewById(R.id.lunar_text);

		tabList = (HorizontalListView) findViewById(R.id.include_tab_list_view);

		analysisView = (TextView) findViewById(R.id.text_analysis);

		// Each call appends to tabNames, so calling initViews twice would list every tab twice.
		tabNames.add("感情");
		tabNames.add("健康");
		tabNames.add("总言");
		tabNames.add("本命");
		tabNames.add("性格");
		tabNames.add("事业");
		tabNames.add("财运");
		tabNames.add("命运");
		// The adapter gets the same tabNames list that was filled above.
		tabAdapter = new StarTabAdapter(
				this, this,
				tabNames);

		backgroundImage = (ImageView) findViewById(R.id.image_background);
		//设置背景图片
		ToastUtils.setBackgroundImage(backgroundImage, AppContext.instance.background);
		((TextView) findViewById(R.id.topbar_title))
				.setText(R.string.analysis_star);
		findViewById(R.id.topbar_back).setOnClickListener(
				new StarAnalysisBackListener(this));
		findViewById(R.id.topbar_share_btn).setOnClickListener(
				new StarAnalysisShareListener(this));
	}

	public void bindTabs() {
		tabList.bindAdapter(tabAdapter);
	}

	final String shareUrl() {
		// Appends the user id and shareType=2 as query parameters. For example, a user id of 42
		// gives SHARE_URL?userId=42&shareType=2.
		return ShareUtils.SHARE_URL + "?userId="
				+ AppContext.userId + "&shareType=2";
	}

	public void showAnalysis(String simpleAnalysis){
		// A null analysis, or one of 5 characters or fewer, is replaced with the fixed text below;
		// any other is shown.
		if(simpleAnalysis==null || simpleAnalysis.length()<=5){
			analysisView.setText("内向冷静，处事周祥，心思慎密，容易得到上司的信任，但人缘欠佳，固执和孤僻，会使自己不被理解，最好远离是非地。避免口舌");
		} else {
			analysisView.setText(simpleAnalysis);
		}
	}
	/**
	 * Opens this screen with an explicit intent and no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, StarAnalysisActivity.class);
		context.startActivity(intent);
	}
}
