/*
 * Compose screen for a new post or a reply. The post id and group id are read from the launching
 * intent before the views are set up, because the title depends on the post id. The screen is
 * titled as a reply when a post id is present and as a new post otherwise. Back and submit are
 * handled by separate listener classes, which can reach postId, groupId and contentEdit.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.elbenia.rili.R;

public class PostActivity extends BaseActivity {

	String postId;

	String groupId;
	
	private TextView titleView;

	private TextView submitView;

	EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);

		// the title depends on postId, so read the extras first
		Intent intent = getIntent();
		postId = intent.getStringExtra("extra_post_id");
		groupId = intent.getStringExtra("extra_group_id");

		initViews();
	}

	private void initViews() {
		findViewById(R.id.topbar_back).setOnClickListener(new PostBackListener(this));

		titleView = (TextView) findViewById(R.id.topbar_title);
		submitView = (TextView) findViewById(R.id.topbar_right_btn);

		contentEdit = (EditText) findViewById(R.id.et_feedback);

		// TextUtils.isEmpty is true for both null and empty text. For example, startGroupPost sets
		// no post id, so postId is null and the new-post title is shown.
		if(! TextUtils.isEmpty(postId)){
			titleView.setText(R.string.title_reply);
		}else{
			titleView.setText(R.string.title_post);
		}
		
		submitView.setText(R.string.text_submit);
		submitView.setOnClickListener(new PostSubmitListener(this));
	}

	/**
	 * Each launcher sets only one of the two extras, so the other field is null when the screen
	 * opens.
	 */
	public static void startPost(Context context,String postId) {
		Intent intent = new Intent(context, PostActivity.class);
		intent.putExtra("extra_post_id", postId);
		context.startActivity(intent);
	}
	
	public static void startPostForResult(BaseActivity activity,String postId) {
		Intent intent = new Intent(activity, PostActivity.class);
		intent.putExtra("extra_post_id", postId);
		// Request code 6 is handed back to the calling activity's onActivityResult when this
		// screen finishes.
		activity.startActivityForResult(intent, 6);
	}

	public static void startGroupPost(Context context,String groupId) {
		Intent intent = new Intent(context, PostActivity.class);
		intent.putExtra("extra_group_id", groupId);
		context.startActivity(intent);
	}
}
