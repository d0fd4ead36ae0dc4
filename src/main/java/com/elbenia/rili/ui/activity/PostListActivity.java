/*
 * Lists posts either for one interest group or for the user's own posts, chosen by the
 * "extra_is_mine" intent flag. The extras are read before the base onCreate runs. A
 * PostListLoader, built from groupId and isMine, fills the dataList behind a PostAdapter. The
 * first load and each refresh also go through PostListLoadCallback. The header shows group info
 * through bindGroup and an unread badge. A group list also gets a publish float button that
 * appears once loading completes.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.PostAdapter;
import com.elbenia.rili.bean.InterestGroup;
import com.elbenia.rili.callback.DataLoadCallback;
import com.elbenia.rili.controller.ApiController;
import com.elbenia.rili.loader.PostListLoader;
import com.elbenia.rili.utils.LogUtils;
import com.elbenia.rili.utils.ToastUtils;
import com.elbenia.rili.widget.AvatarLinearLayout;
import com.elbenia.rili.widget.YSRLDraweeView;

/**
 * 我的帖子列表,兴趣帖子列表
 */
public class PostListActivity extends BaseListActivity {

	/**
	 * Package-private, like groupId, isMine, noReadCount and the header views, so that listener
	 * classes in this package can use them.
	 */
	PostListLoader groupLoader;

	String groupId;

	boolean isMine;

	private String pageTitle;

	/**
	 * The unread count comes from the intent, with 0 as the default; onResume shows the badge only
	 * when it is above 0.
	 */
	int noReadCount;

	private TextView unreadBadge;

	private boolean headerAdded = false;

	private YSRLDraweeView groupAvatar;
	TextView attentionButton;
	TextView attentionCountView;
	private TextView groupNameView;
	AvatarLinearLayout memberAvatars;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate so that groupId, isMine and pageTitle are set if
		// the base class calls initAdapter or addTopView during onCreate.
		readIntentExtras();
		super.onCreate(savedInstanceState);
		((ListView) pullListView.getRefreshableView()).setDivider(null);
		// Only group lists get the publish icon and click handler; for the user's own posts the
		// float button is left as the base class set it.
		if (!isMine) {
			floatButton.setImageResource(R.drawable.publish_icon);
			floatButton.setOnClickListener(new PostListPublishListener(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// In the user's own list, the loading_more view is hidden and the badge follows
		// noReadCount. For example, a count of 3 shows it and 0 hides it. unreadBadge is assigned
		// in addListHeader.
		if (isMine) {
			findViewById(R.id.loading_more).setVisibility(View.GONE);

			LogUtils.debug("Umeng Push onResume noReadCount = " + noReadCount);
			if (noReadCount > 0) {
				unreadBadge.setVisibility(View.VISIBLE);
			} else {
				unreadBadge.setVisibility(View.GONE);
			}
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		groupId = intent.getStringExtra("extra_group_id");
		// startPostList never sets "extra_is_mine", so it opens a group list. startMyPostList sets
		// no group id, so groupId is null there.
		isMine = intent.getBooleanExtra("extra_is_mine", false);
		pageTitle = intent.getStringExtra("extra_page_title");
		noReadCount = intent.getIntExtra("extra_no_read_count", 0);
	}

	@Override
	protected void initAdapter() {
		// The null checks keep one loader and one adapter, so the adapter shows the loader's
		// dataList.
		if (groupLoader == null) {
			groupLoader = new PostListLoader(this,
					groupId, isMine);
		}
		if (adapter == null) {
			adapter = new PostAdapter(this,
					groupLoader.dataList);
		}
	}

	@Override
	protected void loadData() {
		// The first load passes true and a refresh passes false, both with PostListLoadCallback.
		// Paging uses the one-argument form and skips it.
		groupLoader.getData(createListCallback(groupLoader, true, createCallback()));
	}

	@Override
	protected void loadNextPage() {
		groupLoader.getNextPage(createListCallback(groupLoader));
	}

	@Override
	public void refreshData() {
		groupLoader.refresh(createListCallback(groupLoader, false, createCallback()));
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 不做处理
	}

	@Override
	protected PullToRefreshBase.Mode getPullMode() {
		return PullToRefreshBase.Mode.PULL_FROM_START;
	}

	@Override
	protected AbsListView.OnScrollListener getScrollListener() {
		return scrollListener;
	}

	private DataLoadCallback createCallback() {
		return new PostListLoadCallback(this);
	}

	/**
	 * Does nothing for a null group. The header views must already exist from addListHeader.
	 */
	void bindGroup(InterestGroup group) {
		if (group != null) {
			ToastUtils.displayThumb(group.imageUrl, groupAvatar, R.drawable.interest_group_default_avatar);
			// An isAttention value of exactly 1 shows the followed label; any other value shows
			// the follow label.
			if (group.isAttention == 1) {
				attentionButton.setText("已关注");
			} else {
				attentionButton.setText("+关注");
			}
			attentionCountView.setText(resources.getString(R.string.attention_count, group.attentionVal));
			groupNameView.setText(group.igName);
			// A null or empty member list leaves the avatar bar as it was, without clearing it.
			if (group.userList != null && !group.userList.isEmpty()) {
				memberAvatars.setAvatars(group.userList, true);
			}
			// The follow button only gets its click handler once a group has been bound.
			attentionButton.setOnClickListener(new PostListAttentionListener(this));
		}
	}

	/**
	 * Fetches the group again by current user id and groupId, and the result goes to
	 * PostListReloadCallback. AppContext.currentUser must be non-null here.
	 */
	public void reloadGroup() {
		ApiController.getInstance(AppContext.instance)
				.getInterestGroup(AppContext.currentUser.userId,
						groupId,
						new PostListReloadCallback(this));
	}

	public static void startPostList(Context context, String gid, String title) {
		Intent intent = new Intent(context, PostListActivity.class);
		intent.putExtra("extra_group_id", gid);
		intent.putExtra("extra_page_title", title);
		context.startActivity(intent);
	}

	@Override
	protected void addTopView(RelativeLayout rootView) {
		View topSectionView = inflater.inflate(R.layout.layout_topbar_with_right, null);
		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) resources.getDimension(R.dimen.layout_top_bar_height));

		if (topSectionView != null) {
			topSectionView.findViewById(R.id.topbar_back).setOnClickListener(
					new PostListBackListener(this));

			TextView titleView = (TextView) topSectionView
					.findViewById(R.id.topbar_title);
			// The title comes from "extra_page_title", which both launchers set.
			titleView.setText(pageTitle);

			topSectionView.findViewById(R.id.topbar_right_layout)
					.setOnClickListener(new PostListTopRightListener(this));
			rootView.addView(topSectionView, topBarParams);
		}
	}

	@Override
	protected void addListHeader(ListView listView) {
		// The headerAdded flag makes sure at most one header is attached.
		if (!headerAdded) {
			headerAdded = true;

			View headView = inflater.inflate(R.layout.pull_listview_post_list_header, null);

			if (headView != null) {
				groupAvatar = (YSRLDraweeView) headView
						.findViewById(R.id.interest_group_thumb);
				attentionButton = (TextView) headView
						.findViewById(R.id.interest_group_attention_button);
				attentionCountView = (TextView) headView
						.findViewById(R.id.interest_group_attention_count);
				groupNameView = (TextView) headView
						.findViewById(R.id.interest_group_name);

				memberAvatars = (AvatarLinearLayout) headView.findViewById(R.id.interest_avatar_bar);

				unreadBadge = (TextView) headView.findViewById(R.id.unread_message_tip);
				// The badge gets its click handler here, and onResume controls whether it is
				// visible.
				unreadBadge.setOnClickListener(new PostListUnreadClickListener(this));
			}
			listView.addHeaderView(headView);
		}
	}

	@Override
	protected void onLoadComplete(boolean haveNext) {
		// The haveNext flag is ignored. Only group lists reveal the float button after a load.
		if (!isMine) {
			floatButton.setVisibility(View.VISIBLE);
		}
	}

	final void showDeleteDialog() {
		// The confirm action goes to PostListDeleteConfirmListener. The final argument passed to
		// showDialog is null.
		ToastUtils.showDialog(
				this,
				resources.getString(R.string.text_tip),
				resources.getString(R.string.text_affirm_delete),
				"",
				"",
				new PostListDeleteConfirmListener(this), null);
	}

	/**
	 * This launcher sets only the title and the flag, so groupId stays null.
	 */
	public static void startMyPostList(Context context, String title, boolean isMine) {
		Intent intent = new Intent(context, PostListActivity.class);
		intent.putExtra("extra_page_title", title);
		intent.putExtra("extra_is_mine", isMine);
		context.startActivity(intent);
	}

}
