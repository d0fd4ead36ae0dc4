/*
 * Shows a feedback text box together with submit and back buttons. initViews binds the edit box
 * into contentEdit and gives each button a listener built from this activity. The fields draft and
 * canSubmit hold state for the rest of the class.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.elbenia.rili.R;

public class FeedBackActivity extends BaseActivity {

	EditText contentEdit;
	String draft;
	boolean canSubmit = true;

	static public void launch(Context context) {
		context.startActivity(new Intent(context, FeedBackActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		initViews();
	}

	protected void initViews() {
		contentEdit = (EditText) findViewById(R.id.feedback_content);

		findViewById(R.id.feedback_submmit).setOnClickListener(new FeedBackSubmitListener(this));
		findViewById(R.id.feedback_back).setOnClickListener(new FeedBackBackListener(this));

	}

}
