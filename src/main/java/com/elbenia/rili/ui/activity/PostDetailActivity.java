/*
 * Shows one post with its comments. The post itself sits in a list header, its comments fill a
 * pull-to-refresh list, and a bottom bar holds the reply, like and hehe buttons. The post id comes
 * from the intent and is passed to a PostDetailLoader, whose dataList backs a PostCommentAdapter.
 * The first load and each refresh also route through PostDetailLoadCallback, while reloadPost
 * fetches the post again through ApiController. bindPost fills the header views from the post
 * field, so addListHeader must have run before it.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.PostCommentAdapter;
import com.elbenia.rili.adapter.MyGridAdapter;
import com.elbenia.rili.bean.YSRLPost;
import com.elbenia.rili.callback.DataLoadCallback;
import com.elbenia.rili.controller.ApiController;
import com.elbenia.rili.loader.PostDetailLoader;
import com.elbenia.rili.utils.DensityUtils;
import com.elbenia.rili.utils.ToastUtils;
import com.elbenia.rili.widget.FitWidthImageView;
import com.elbenia.rili.widget.MyGirdView;
import com.elbenia.rili.widget.YSRLDraweeView;

public class PostDetailActivity extends BaseListActivity {

	private PostDetailLoader detailLoader;

	String postId;

	YSRLPost post;

	private TextView emptyView;

	private boolean headerAdded = false;

	private YSRLDraweeView avatarView;
	private TextView nickNameView;
	private TextView timeView;
	private TextView contentView;
	private MyGirdView imageGrid;
	private FitWidthImageView singleImage;

	private ImageView moreIcon;

	private TextView commentCountView;

	private ImageView likeIcon;
	private TextView likeCountView;

	private ImageView heheIcon;
	private TextView heheCountView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// postId is read before super.onCreate so that it is already set if the base class builds
		// the loader during onCreate. initAdapter passes postId into PostDetailLoader.
		postId = getIntent().getStringExtra("extra_post_id");
		super.onCreate(savedInstanceState);
		((ListView) pullListView.getRefreshableView()).setDivider(null);
	}

	@Override
	protected void initAdapter() {
		// The null checks keep a single loader and adapter, so comments land in the dataList that
		// the adapter shows.
		if (detailLoader == null) {
			detailLoader = new PostDetailLoader(this, postId);
		}
		if (adapter == null) {
			adapter = new PostCommentAdapter(this,
					detailLoader.dataList);
		}
	}

	@Override
	protected void loadData() {
		// The first load passes true and refreshData passes false, with both adding the detail
		// callback. loadNextPage uses the one-argument form, so paging never goes through
		// PostDetailLoadCallback.
		detailLoader.getData(createListCallback(detailLoader, true, createCallback()));
	}

	@Override
	protected void loadNextPage() {
		detailLoader.getNextPage(createListCallback(detailLoader));
	}

	@Override
	public void refreshData() {
		detailLoader.refresh(createListCallback(detailLoader, false, createCallback()));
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

	/**
	 * A new callback object is created on every load and refresh. It receives this activity so it
	 * can update the screen's post state.
	 */
	private DataLoadCallback createCallback() {
		return new PostDetailLoadCallback(
				this);
	}

	public static void startPostDetail(Context context, String postId) {
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra("extra_post_id", postId);
		context.startActivity(intent);
	}

	/**
	 * Fetches the post again by postId for the current user, and the result goes to
	 * PostDetailReloadCallback. AppContext.currentUser must be non-null here, or the userId lookup
	 * throws a NullPointerException.
	 */
	public void reloadPost() {
		ApiController.getInstance(AppContext.instance)
				.getPostDetail(postId, AppContext.currentUser.userId,
						new PostDetailReloadCallback(this));
	}

	final void bindPost() {
		// With no post yet, the header keeps its previous contents, but updateListState(0) still
		// runs below.
		if (post != null) {
			//设置头像
			ToastUtils.displayAvatar(post.imageUrl,
					avatarView, R.drawable.default_avatar);
			// A missing or empty nickname is shown as the fixed guest label.
			nickNameView.setText(TextUtils.isEmpty(post.nickName) ? "游客"
					: post.nickName);
			timeView.setText(post.createTime);

			contentView.setText(post.content);

			// The image layout depends on the count: two or more images go into the grid, exactly
			// one goes into the single image view, and none hides both. For example, 3 images show
			// the grid and hide the single view.
			if (post.imageList.size() >= 2) {
				imageGrid.setVisibility(View.VISIBLE);
				imageGrid.setAdapter(new MyGridAdapter(this,
						post.imageList));

				singleImage.setVisibility(View.GONE);
			} else if (post.imageList.size() == 1) {
				imageGrid.setVisibility(View.GONE);

				singleImage.setVisibility(View.VISIBLE);
				// The single image is sized to the screen width minus DensityUtils.dpToPx(22.0F),
				// and its height follows the image's own width-to-height ratio.
				singleImage.setFitSize(AppContext.getScreenWidth()
						- DensityUtils.dpToPx(22.0F), post.imageList.get(0).width,
						post.imageList.get(0).height);
				ToastUtils.displayImage(post.imageList.get(0).filePath,
						singleImage, R.drawable.no_image);
			} else {
				imageGrid.setVisibility(View.GONE);
				singleImage.setVisibility(View.GONE);
			}

			// Each count is formatted into its string resource; for example, commentVal fills the
			// comment_num template.
			commentCountView
					.setText(resources.getString(R.string.comment_num,
							post.commentVal));
			likeCountView.setText(resources.getString(R.string.like_num,
					post.likeVal));
			heheCountView.setText(resources.getString(R.string.hehe_num,
					post.heheVal));

			// Once a post is bound, the header tip switches to the no-reply text.
			emptyView.setText(R.string.text_no_reply);
		}

		// This runs whether or not a post is present.
		updateListState(0);
	}

	@Override
	protected void addTopView(RelativeLayout rootView) {
		View topSectionView = inflater.inflate(R.layout.layout_topbar_with_right, null);
		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) resources.getDimension(R.dimen.layout_top_bar_height));

		if (topSectionView != null) {
			topSectionView.findViewById(R.id.topbar_back).setOnClickListener(
					new PostDetailBackListener(this));

			TextView titleView = (TextView) topSectionView
					.findViewById(R.id.topbar_title);
			titleView.setText(R.string.title_post_detail);

			topSectionView.findViewById(R.id.topbar_right_layout)
					.setOnClickListener(new PostDetailTopRightListener(this));
			rootView.addView(topSectionView, topBarParams);
		}
	}

	@Override
	protected void addListHeader(ListView listView) {
		// The headerAdded flag makes sure only one header is ever attached, even if the base class
		// calls this method more than once.
		if (!headerAdded) {
			headerAdded = true;

			// The view fields below are only assigned when inflation returns a view, and bindPost
			// reads them without null checks.
			View headView = inflater.inflate(R.layout.pull_listview_post_detail_header, null);

			if (headView != null) {
				avatarView = (YSRLDraweeView) headView.findViewById(R.id.post_user_avatar);
				nickNameView = (TextView) headView.findViewById(R.id.post_user_name);
				timeView = (TextView) headView.findViewById(R.id.post_post_time);

				contentView = (TextView) headView.findViewById(R.id.post_content);
				imageGrid = (MyGirdView) headView
						.findViewById(R.id.post_image_grid);
				singleImage = (FitWidthImageView) headView
						.findViewById(R.id.post_image_single);

				moreIcon = (ImageView) headView.findViewById(R.id.more_icon);
				commentCountView = (TextView) headView
						.findViewById(R.id.comment_num);

				likeIcon = (ImageView) headView
						.findViewById(R.id.like_icon);
				likeCountView = (TextView) headView
						.findViewById(R.id.like_num);

				heheIcon = (ImageView) headView
						.findViewById(R.id.hehe_icon);
				heheCountView = (TextView) headView
						.findViewById(R.id.hehe_num);

				emptyView = (TextView) headView.findViewById(R.id.no_reply_tip_view);

			}
			listView.addHeaderView(headView);
		}
	}

	@Override
	protected void addBottomView(RelativeLayout rootView) {
		View bottomBar = inflater.inflate(R.layout.layout_post_detail_bottom_bar, null);
		// These locals shadow the header fields of the same names. The like and hehe listeners
		// therefore update the bottom bar's icons and counts, not the ones in the header.
		ImageView likeIcon = (ImageView) bottomBar
				.findViewById(R.id.like_icon);
		final TextView likeCountView = (TextView) bottomBar
				.findViewById(R.id.bottom_like_count);

		ImageView heheIcon = (ImageView) bottomBar
				.findViewById(R.id.hehe_icon);
		final TextView heheCountView = (TextView) bottomBar
				.findViewById(R.id.bottom_hehe_count);

		bottomBar.findViewById(R.id.bottom_reply_btn).setOnClickListener(new PostDetailReplyListener(this));
		bottomBar.findViewById(R.id.bottom_like_btn).setOnClickListener(
				new PostDetailLikeListener(this, likeIcon, likeCountView));
		bottomBar.findViewById(R.id.bottom_hehe_btn).setOnClickListener(
				new PostDetailHeheListener(this, heheIcon, heheCountView));

		// The bottom bar gets the full width and a fixed height of 50dp.
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(50.0F));
		rootView.addView(bottomBar, bottomParams);
	}

	final void showDeleteDialog() {
		// The confirm action goes to PostDetailDeleteConfirmListener. The final argument passed to
		// showDialog is null.
		ToastUtils.showDialog(
				this,
				resources.getString(R.string.text_tip),
				resources.getString(R.string.text_affirm_delete),
				"",
				"",
				new PostDetailDeleteConfirmListener(this), null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results, including those from a reply screen started for a result, are only passed on to
		// the base class; nothing is handled here.
		super.onActivityResult(requestCode, resultCode, data);

	}
}
