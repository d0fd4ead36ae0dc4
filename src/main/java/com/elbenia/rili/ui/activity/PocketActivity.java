/*
 * Shows a static page of three images loaded from drawables, sized to the screen width. It also
 * has three rows whose clicks go to listener objects bound to this activity. All setup happens
 * once, in onCreate.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.utils.ImageLoader;
import com.elbenia.rili.widget.FitWidthImageView;

public class PocketActivity extends BaseActivity {
	
	private FitWidthImageView pocketImage1;
	private FitWidthImageView pocketImage2;
	private FitWidthImageView pocketImage3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pocket_lay);
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.toolbar_title)).setText(R.string.pocket_title);
		findViewById(R.id.toolbar_back).setOnClickListener(
				new PocketBackListener(this));

		pocketImage1 = (FitWidthImageView) findViewById(R.id.pocket_image_1);
		pocketImage2 = (FitWidthImageView) findViewById(R.id.pocket_image_2);
		pocketImage3 = (FitWidthImageView) findViewById(R.id.pocket_image_3);

		// Every image uses the full screen width. Each gets its own number pair, which differs
		// between the three drawables.
		pocketImage1.setFitSize(AppContext.getScreenWidth(), 640, 362);
		pocketImage2.setFitSize(AppContext.getScreenWidth(), 650, 348);
		pocketImage3.setFitSize(AppContext.getScreenWidth(), 650, 325);

		// The images load from local drawables through ImageLoader rather than from the network.
		ImageLoader.loadResource(pocketImage1, R.drawable.pocket_image_1);
		ImageLoader.loadResource(pocketImage2, R.drawable.pocket_image_2);
		ImageLoader.loadResource(pocketImage3, R.drawable.pocket_image_3);

		findViewById(R.id.item_poc_detail_container).setOnClickListener(
				new PocketDetailListener(this));
		findViewById(R.id.item_poc_question_container).setOnClickListener(
				new PocketQuestionListener(this));
		findViewById(R.id.item_poc_show_container).setOnClickListener(
				new PocketShowListener(this));
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, PocketActivity.class);
		context.startActivity(intent);
	}

}
