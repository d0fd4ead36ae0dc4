/*
 * Lets the user pick one of 21 activities from a circular menu and a month, then shows an event
 * list fragment for that activity and turns two pointer images toward compass directions. A menu
 * click reaches showEventForIndex, which turns the label into an event type and creates the
 * fragment once, later only retargeting it. Month picks arrive through onDateSelected and move the
 * fragment by a day offset from today. updateRotation and setSelection take dates chosen elsewhere
 * and update the pointers and the month label. currentDate, the selected alias and the last
 * pointer angles are the state these calls share.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.bean.EventItem;
import com.elbenia.rili.core.CalendarCore;
import com.elbenia.rili.ui.fragment.EventListFragment;
import com.elbenia.rili.utils.DateUtils;
import com.elbenia.rili.utils.DensityUtils;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.utils.LogUtils;
import com.elbenia.rili.utils.ShareUtils;
import com.elbenia.rili.widget.CircleMenuLayout;

import java.util.HashMap;

public class CalendarGoodDay extends BaseActivity {

	private CircleMenuLayout circleMenu;
	
	private ImageView sunImage;
	private ImageView pointerImageX;
	private ImageView pointerImageY;
	
	private ImageView leftArrow;
	private ImageView rightArrow;
	private TextView dateLabel;
	private TextView eventLabel;
	
	View centerView;
	
	String selectedAlias;
	String unusedText;
	int selectedPosition;
	int selectedIndex = -1;
	boolean isAnimating = false;
	
	EventListFragment eventFragment;

	DateTime currentDate = new DateTime();
	private int eventType;
	
	private DateTime birthDate;
	
	private Animation loadAnimation;
	private RotateAnimation rotateAnimX;
	private RotateAnimation rotateAnimY;
	
	/**
	 * Maps each direction name that CalendarCore.getLocation can return to a pointer angle, in
	 * 45-degree steps starting at 0; it is filled in onCreate.
	 */
	private HashMap<String,Float> angleMap = new HashMap<String,Float>();
	/**
	 * Angles the pointers were last animated to. Each new animation starts from these because
	 * setFillAfter only keeps the drawn rotation, not the view's own rotation.
	 */
	private float lastAngleX = 0;
	private float lastAngleY = 0;
	
	/**
	 * iconResIds, labelNames and selectedIconResIds are parallel arrays of 21 entries each, so one
	 * menu index picks the same item in all three.
	 */
	private int[] iconResIds = new int[]{
			R.drawable.event_juhui,
			R.drawable.event_kaizhang,
			R.drawable.event_banqian,
			R.drawable.event_zhiye,
			R.drawable.event_mianshi,
			R.drawable.event_qifu,
			R.drawable.event_jiaoyi,
			R.drawable.event_lifa,
			R.drawable.event_dongtu,
			R.drawable.event_xuexi,
			R.drawable.event_tanshengyi,
			R.drawable.event_jiehun,
			R.drawable.event_biaobai,
			R.drawable.event_qianyue,
			R.drawable.event_gouwu,
			R.drawable.event_bocai,
			R.drawable.event_yueme,
			R.drawable.event_hehao,
			R.drawable.event_jiuyi,
			R.drawable.event_yuehui,
			R.drawable.event_lvxing
	};
	private String[] labelNames = new String[]{"聚会", "开张", "搬迁", "置业", "面试", 
			"祈福", "交易", "理发", "动土", "学习", 
			"谈生意", "结婚", "表白", "签约", "购物", 
			"博彩", "约么", "和好", "就医", "约会", "旅行"};
	private int[] selectedIconResIds = new int[]{
			R.drawable.event_juhui_selected,
			R.drawable.event_kaizhang_selected,
			R.drawable.event_banqian_selected,
			R.drawable.event_zhiye_selected,
			R.drawable.event_mianshi_selected,
			R.drawable.event_qifu_selected,
			R.drawable.event_jiaoyi_selected,
			R.drawable.event_lifa_selected,
			R.drawable.event_dongtu_selected,
			R.drawable.event_xuexi_selected,
			R.drawable.event_tanshengyi_selected,
			R.drawable.event_jiehun_selected,
			R.drawable.event_biaobai_selected,
			R.drawable.event_qianyue_selected,
			R.drawable.event_gouwu_selected,
			R.drawable.event_bocai_selected,
			R.drawable.event_yueme_selected,
			R.drawable.event_hehao_selected,
			R.drawable.event_jiuyi_selected,
			R.drawable.event_yuehui_selected,
			R.drawable.event_lvxing_selected
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_good_day_lay);

		// Without a signed-in user the birth date falls back to the current moment, so direction
		// lookups still get a non-null date.
		if (AppContext.currentUser != null) {
			birthDate = new DateTime(AppContext.currentUser.birthTime);
		} else {
			birthDate = new DateTime();
		}
		
		initViews();
		
		// Every direction name split from a location must be one of these eight keys, because
		// updateRotation unboxes the looked-up angle straight into a float.
		angleMap.put("正北位", 0f);
		angleMap.put("东北位", 45f);
		angleMap.put("正东位", 90f);
		angleMap.put("东南位", 135f);
		angleMap.put("正南位", 180f);
		angleMap.put("西南位", 225f);
		angleMap.put("正西位", 270f);
		angleMap.put("西北位", 315f);
		
	}

	private void initViews() {
		((TextView) findViewById(R.id.toolbar_title)).setText(R.string.good_day_title);
		findViewById(R.id.toolbar_back).setOnClickListener(
				new CalendarGoodDayBackListener(this));
		
		findViewById(R.id.toolbar_next).setVisibility(View.GONE);
		findViewById(R.id.toolbar_next).setOnClickListener(
				new CalendarGoodDayShareListener(this));
		
		circleMenu = (CircleMenuLayout) findViewById(R.id.circle_menu);
		sunImage = (ImageView) findViewById(R.id.sun_image);
		
		pointerImageX = (ImageView) findViewById(R.id.cmenu_pointer_x);
		pointerImageY = (ImageView) findViewById(R.id.cmenu_pointer_y);
		
		centerView = findViewById(R.id.cmenu_center);
		
		leftArrow = (ImageView)findViewById(R.id.cmenu_arrow_left);
		rightArrow = (ImageView)findViewById(R.id.cmenu_arrow_right);
		dateLabel = (TextView)findViewById(R.id.cmenu_center_label);
		eventLabel = (TextView)findViewById(R.id.cmenu_center_event);
		
		dateLabel.setOnClickListener(new CalendarGoodDayDateListener(this));
		leftArrow.setOnClickListener(new CalendarGoodDayPrevListener(this));
		rightArrow.setOnClickListener(new CalendarGoodDayNextListener(this));
		
		// With a screen width of 1080 this gives (int)(2160 / 1.43) = 1510, so the ring is wider
		// than the screen.
		int cmenuSize = (int)(AppContext.getScreenWidth() * 2 / 1.43d);
		circleMenu.setMenuSize(cmenuSize);
		// Width / 6 is integer division; for width 1080 the ratio is (180 + 35) / 1510, about
		// 0.142 of the ring size per item.
		circleMenu.setMenuItemRatio((float)(AppContext.getScreenWidth() / 6 + 35) / cmenuSize);
		
		// 计算设置圆形菜单位置
		int offset = AppContext.getScreenHeight()
				- AppContext.getScreenWidth() * 794 / 726 - 100 - DensityUtils.dpToPx(50.0F);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)circleMenu.getLayoutParams();
		// The negative left margin is half the overhang, which centers the ring: 1510 on a 1080
		// screen gives -215. The top margin is half of the height left after a width-scaled
		// 794/726 block, 100 pixels and 50 dp.
		params.setMargins(-(cmenuSize - AppContext.getScreenWidth()) / 2, offset / 2, 0, 0);
		circleMenu.setOnMenuItemClickListener(new CalendarGoodDayCircleListener(this));
		
		// The selected-icon array is passed alongside the normal icons and labels in the same
		// index order.
		circleMenu.setMenuItems(iconResIds, selectedIconResIds, labelNames);
		
		// 加载动画
		loadAnimation = AnimationUtils.loadAnimation(this, R.anim.sun_rotate);
		sunImage.startAnimation(loadAnimation);
		
	}
	
	/**
	 * The index must be 0 to 20, a position in labelNames. It sets selectedAlias and eventType,
	 * which getShareUrl and the fragment read afterwards.
	 */
	void showEventForIndex(int index) {

		selectedAlias = labelNames[index];
		eventType = EventItem.ALIAS_LIST.indexOf(selectedAlias);
		// This alias gets type 16 regardless of its position in EventItem.ALIAS_LIST.
		if ("学习".equals(selectedAlias)) {
			eventType = 16;
		}
		
		// The fragment is created only on the first selection, with currentDate and the type.
		// commitAllowingStateLoss keeps the commit from throwing if the activity state was already
		// saved. Later selections only call setEventType.
		if (eventFragment == null) {
			eventFragment = EventListFragment.newInstance(currentDate, eventType);
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.add(R.id.calendar_gd_frag_container, eventFragment);
			transaction.commitAllowingStateLoss();
		} else {
			eventFragment.setEventType(eventType);
		}

		dateLabel.setText(currentDate.toCHMonthString());
		eventLabel.setText(context.getString(R.string.good_day_event, selectedAlias));
		
	}

	/**
	 * Ignores any argument that is not a DateTime.
	 */
	@Override
	public <T> void onDateSelected(T date) {

		if (date instanceof DateTime) {
			final DateTime dateTime = (DateTime) date;
			// Accepts only the present month or later, ignoring the day; earlier months only show
			// a toast.
			DateTime now = new DateTime();
			// Only year and month are compared. If the current month is 5, month 4 of the same
			// year is rejected and month 1 of the next year is accepted.
			if (dateTime.year > now.year
					|| (dateTime.year == now.year && dateTime.month >= now.month)) {
				currentDate = dateTime;
				// Before the first menu pick only currentDate is stored; showEventForIndex later
				// creates the fragment with that date.
				if (eventFragment != null) {
					// The offset is the difference between the CalendarCore day indexes of the
					// chosen date and today.
					int offset = CalendarCore.getDateIndex(currentDate)
							- CalendarCore.getDateIndex(new DateTime());
					eventFragment.setDateOffset(offset, false);
				}
			} else {
				UiUtils.showToast(R.string.month_passed_tip);
			}
		}
		
	}

	/**
	 * A null date hides both pointers and the event label. Otherwise the location for that date
	 * and birthDate decides where each pointer turns.
	 */
	public void updateRotation(DateTime dateTime) {
		
		if (dateTime != null) {
			eventLabel.setVisibility(View.VISIBLE);
			pointerImageX.setVisibility(View.VISIBLE);
			pointerImageY.setVisibility(View.VISIBLE);
			String location = CalendarCore.getLocation(dateTime, birthDate);
			// The location holds one or two direction names separated by "、". With one name, both
			// pointers go to the same angle.
			String[] directions = location.split("、");

			float triggerAngleX = 0;
			float triggerAngleY = 0;
			if (directions.length > 1) {
				triggerAngleX = angleMap.get(directions[0]);
				triggerAngleY = angleMap.get(directions[1]);
			} else {
				triggerAngleX = triggerAngleY = angleMap.get(directions[0]);
			}

			if (lastAngleX == triggerAngleX && lastAngleY == triggerAngleY) {
				// 箭头已经指向该方向时，继续沿顺时针转动360°
				rotateAnimX = new RotateAnimation(lastAngleX, lastAngleX + 360,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimY = new RotateAnimation(lastAngleY, lastAngleY + 360,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			} else {
				// The animation runs straight from the old angle to the new one. For example,
				// going from 315 to 45 turns 270 degrees backwards rather than 90 forwards.
				rotateAnimX = new RotateAnimation(lastAngleX, triggerAngleX,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimY = new RotateAnimation(lastAngleY, triggerAngleY,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			}

			// fillAfter keeps each pointer at its end angle once the 500 ms animation finishes.
			rotateAnimX.setFillAfter(true);
			rotateAnimX.setDuration(500);

			rotateAnimY.setFillAfter(true);
			rotateAnimY.setDuration(500);

			pointerImageX.startAnimation(rotateAnimX);
			pointerImageY.startAnimation(rotateAnimY);

			// These are stored so that the next call starts from where the pointers now appear,
			// including after a full 360-degree turn.
			lastAngleX = triggerAngleX;
			lastAngleY = triggerAngleY;

			LogUtils.log("---> setLocation location = " + location
					+ " ,dateTime = " + dateTime);
			
		} else {
			pointerImageX.setVisibility(View.INVISIBLE);
			pointerImageY.setVisibility(View.INVISIBLE);
			eventLabel.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Only records the position and date and refreshes the month label; the fragment and the
	 * pointers are left as they are.
	 */
	public void setSelection(int position, DateTime dateTime) {
		this.selectedPosition = position;
		this.currentDate = dateTime;
		dateLabel.setText(currentDate.toCHMonthString());
	}

	/**
	 * shareDate is always today's date, not currentDate. dateType is the alias's position in
	 * EventItem.ALIAS_LIST, worked out separately from eventType.
	 */
	final String getShareUrl() {
		StringBuilder sb = new StringBuilder(ShareUtils.SHARE_URL);
		sb.append("?userId=").append(AppContext.userId)
				.append("&shareType=3").append("&shareDate=")
				.append(DateUtils.formatDate(new DateTime().getDate()))
				.append("&dateType=")
				.append(EventItem.ALIAS_LIST.indexOf(selectedAlias));
		return sb.toString();
	}
	
	public static void start(Context context) {
		Intent intent = new Intent(context, CalendarGoodDay.class);
		context.startActivity(intent);
	}

}
