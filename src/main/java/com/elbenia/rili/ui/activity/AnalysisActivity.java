/*
 * Collects a friend's gender and birthday for an analysis screen. Views are bound and click
 * listeners are attached in onCreate, and onResume redraws both labels from the gender and
 * birthday fields. setTime and showGenderDialog are the ways new values come in.
 */
package com.elbenia.rili.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;

public class AnalysisActivity extends BaseActivity {

	/**
	 * Only 1 shows the boy label, and any other value shows the girl label. The default of 0
	 * therefore starts the screen on girl.
	 */
	int gender = 0;
	/**
	 * Stays null until setTime is called, and while it is null updateViews shows a prompt instead
	 * of a date.
	 */
	DateTime birthday;

	TextView genderText, birthdayText;

	public static void launch(Context context) {
		context.startActivity(new Intent(context, AnalysisActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analysis);
		initViews();
	}

	protected void initViews() {
		TextView maintitle = (TextView) findViewById(R.id.main_title);
		genderText = (TextView) findViewById(R.id.gender_text);
		birthdayText = (TextView) findViewById(R.id.birthday_text);

		maintitle.setText(R.string.analysis_title);

		findViewById(R.id.btn_back).setOnClickListener(new AnalysisBackListener(this));

		findViewById(R.id.gender_in).setOnClickListener(new AnalysisGenderListener(this));

		findViewById(R.id.birth_in).setOnClickListener(new AnalysisBirthListener(this));

		findViewById(R.id.analysis_btn).setOnClickListener(new AnalysisStartListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		updateViews();
	}

	/**
	 * Depends on initViews having bound genderText and birthdayText. onCreate runs before
	 * onResume, which guarantees that order.
	 */
	public void updateViews() {
		if (birthday == null) {
			birthdayText.setText("请输入好友生日");
		} else {
			birthdayText.setText(birthday.toCHMinString());
		}

		genderText.setText(gender == 1 ? R.string.boy : R.string.girl);
	}

	@Override
	public void setTime(DateTime time) {
		// Stores the birthday so that a later onResume keeps showing it. The label is also updated
		// at once.
		this.birthday = time;
		birthdayText.setText(birthday.toCHMinString());
	}

	/**
	 * The gender argument is passed to setSingleChoiceItems as the preselected index into items.
	 * For example, 0 checks the first entry and 1 checks the second.
	 */
	public void showGenderDialog(String title, int gender) {
		// 初始化选择对话框
		final String[] items = { "男", "女" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setSingleChoiceItems(
				items,
				gender,
				new AnalysisGenderChoiceListener(this, items)).show();
	}

}
