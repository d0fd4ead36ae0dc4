/*
 * Shows the user's avatar and nickname, up to two banners, and menu rows whose clicks go to
 * listener objects bound to this activity. Each onResume reloads the profile. It also requests
 * markets through MarketController unless the static markets list already has entries, in which
 * case it redraws the banners from that list. updateUserView and showMarkets draw only from
 * AppContext.currentUser and markets, so they can be called again whenever those change.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.Market;
import com.elbenia.rili.controller.MarketController;
import com.elbenia.rili.controller.UserController;
import com.elbenia.rili.utils.DensityUtils;
import com.elbenia.rili.utils.ImageLoader;
import com.elbenia.rili.utils.StringUtils;
import com.elbenia.rili.widget.FitImageView;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.ArrayList;

public class MyActivity extends BaseActivity {
	
	/** 头像 */
	private YSRLDraweeView avatarView;
	/** 用户昵称 */
	private TextView nicknameView;
	
	private View bannerContainer;
	private FitImageView bannerImage1;
	private FitImageView bannerImage2;
	
	/**
	 * Static, so the list is shared by every instance and kept while the process lives. Once it
	 * holds at least one entry, later visits skip the market request.
	 */
	static ArrayList<Market> markets;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_lay);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUser();
		if (markets == null || markets.isEmpty()) {
			loadMarket();
		} else {
			showMarkets();
		}
	}
	
	private void initViews() {
		avatarView = (YSRLDraweeView) findViewById(R.id.my_avatar);
		nicknameView = (TextView) findViewById(R.id.my_nickname);

		bannerContainer = findViewById(R.id.my_banner_container);
		bannerImage1 = (FitImageView) findViewById(R.id.my_banner_1);
		bannerImage2 = (FitImageView) findViewById(R.id.my_banner_2);
		// For a screen height of 1334: (1334 - 50) * 290 / 1334 = 279 in integer math, minus 55
		// dp. Both banners get the same size.
		int height = (AppContext.getScreenHeight() - 25 * 2) * 290 / 1334
				- DensityUtils.dpToPx(55.0F);
		bannerImage1.setFitSize(height, 300, 168);
		bannerImage2.setFitSize(height, 300, 168);

		findViewById(R.id.toolbar_back).setOnClickListener(
				new MyActivityBackListener(this));
		findViewById(R.id.my_info_container).setOnClickListener(
				new MyActivityAvatarListener(this));
		findViewById(R.id.my_blessing_pocket_container)
				.setOnClickListener(
						new MyActivityPocketListener(this));
		findViewById(R.id.item_login_info).setOnClickListener(
				new MyActivityLoginListener(this));
		findViewById(R.id.item_set).setOnClickListener(
				new MyActivitySettingsListener(this));
		findViewById(R.id.item_help).setOnClickListener(
				new MyActivityHelpListener(this));
		findViewById(R.id.item_about).setOnClickListener(
				new MyActivityAboutListener(this));
	}

	/**
	 * Does nothing when there is no current user. A null or empty nickname falls back to the
	 * default string.
	 */
	final void updateUserView() {
		if (AppContext.currentUser != null) {
			ImageLoader.loadImage(AppContext.currentUser.imageUrl, avatarView,
					R.drawable.default_avatar);

			nicknameView
					.setText(StringUtils.isEmpty(AppContext.currentUser.nickName) ? getString(R.string.default_nickname)
							: AppContext.currentUser.nickName);
		}
	}

	/**
	 * A logged-in user's data is fetched through UserController with a callback. Otherwise the
	 * view is drawn from whatever user is cached.
	 */
	public void refreshUser() {
		if (AppContext.isLogin) {
			UserController controller = UserController.getInstance(this);
			controller.loadUserInfo(new MyActivityUserCallback(this));
		} else {
			updateUserView();
		}
	}

	public void loadMarket() {
		MarketController controller = new MarketController(this);
		controller.findMarkets(new MyActivityMarketCallback(this));
	}

	public void showMarkets() {
		// With no markets the container becomes INVISIBLE, so it keeps its space. One market shows
		// only the first banner, and two or more show the first two.
		if (markets == null || markets.size() <= 0) {
			bannerContainer.setVisibility(View.INVISIBLE);
		} else {

			bannerContainer.setVisibility(View.VISIBLE);

			ImageLoader.loadFitImage(markets.get(0).imageUrl,
					bannerImage1, R.drawable.default_banner);
			bannerImage1.setOnClickListener(
					new MyActivityBannerListener1(this));

			if (markets.size() <= 1) {
				// GONE rather than INVISIBLE, so the second slot takes no space when there is only
				// one market.
				bannerImage2.setVisibility(View.GONE);
			} else {
				bannerImage2.setVisibility(View.VISIBLE);

				ImageLoader.loadFitImage(markets.get(1).imageUrl,
						bannerImage2, R.drawable.default_banner);
				bannerImage2.setOnClickListener(
						new MyActivityBannerListener2(this));
			}

		}
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, MyActivity.class);
		context.startActivity(intent);
	}

}
