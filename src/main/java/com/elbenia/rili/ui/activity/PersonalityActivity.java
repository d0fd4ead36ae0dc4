package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.elbenia.rili.R;
import com.elbenia.rili.ui.fragment.PersonalityFragment;

public class PersonalityActivity extends BaseActivity {

	private PersonalityFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		// The tab index comes from "extra_position". start() never sets it, so that entry point
		// always opens tab 0. A recreated screen keeps the fragment the manager restored.
		int selectTab = getIntent().getIntExtra(
				"extra_position", 0);
		if (savedInstanceState == null) {
			showFragment(selectTab);
		}
	}

	private void showFragment(int selected) {
		fragment = PersonalityFragment
				.newInstance(selected);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.content_fragment_container, fragment);
		// Allowing state loss avoids an exception when state is already saved, but then this
		// fragment add can be dropped.
		transaction.commitAllowingStateLoss();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, PersonalityActivity.class);
		context.startActivity(intent);
	}
}
