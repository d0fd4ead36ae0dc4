/*
 * Creates or edits one event reminder. The launch overloads pass an EventItem, a DateTime and an
 * action index, and they set mode to 0 for a new item or 1 for an existing one. initData turns
 * these extras into the event and time fields and also records originalTime. save then writes the
 * event through EventDao and starts or cancels its alarm through YSRLService. In edit mode, save
 * compares the current time with originalTime so that an alarm set for the old time is cancelled
 * before a new one is set.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.bean.EventItem;
import com.elbenia.rili.db.EventDao;
import com.elbenia.rili.service.YSRLService;
import com.elbenia.rili.utils.ToastUtils;
import com.elbenia.rili.view.CheckSwitchButton;

public class EventRemindActivity extends BaseActivity {

	/**
	 * Read by save: when true, no reminder is started, and in edit mode any existing reminder is
	 * cancelled.
	 */
	boolean cancelled = false;
	/**
	 * Read by save and stored on the event as 1 or 0.
	 */
	boolean advance = false;
	/**
	 * The event time as it was when the screen opened, or the current moment for a new event. save
	 * compares it with event.time to detect a changed time.
	 */
	long originalTime;
	private int eventId;
	/**
	 * 0 means a new event and 1 means an existing one. It controls whether the more button or the
	 * cancel row is shown, and which save branch runs.
	 */
	private int mode;

	private TextView headerTitle, saveButton, moreButton, timeText;

	EditText titleEdit;
	private EditText contextEdit;
	private CheckSwitchButton advanceSwitch;
	private CheckSwitchButton cancelSwitch;

	DateTime time;
	EventItem event;

	private View titleRow;
	private View cancelRow;
	private View advanceRow;

	static public void launch(Context context, EventItem item) {
		Intent intent = new Intent(context, EventRemindActivity.class);
		intent.putExtra("extra_parcel", item);
		intent.putExtra("extra_mode", 1);
		context.startActivity(intent);
	}

	/**
	 * Passes -1 as the id, which later makes save look the title up in EventItem.ACTION_ARRAY.
	 */
	static public void launch(Context context, DateTime date) {
		Intent intent = new Intent(context, EventRemindActivity.class);
		intent.putExtra("extra_time", date);
		intent.putExtra("extra_mode", 0);
		intent.putExtra("extra_id", -1);
		context.startActivity(intent);
	}

	static public void launch(Context context, EventItem item, DateTime date) {
		Intent intent = new Intent(context, EventRemindActivity.class);
		intent.putExtra("extra_parcel", item);
		intent.putExtra("extra_time", date);
		intent.putExtra("extra_mode", 1);
		context.startActivity(intent);
	}

	public static void launch(Context context, DateTime date, int index) {
		Intent intent = new Intent(context, EventRemindActivity.class);
		intent.putExtra("extra_time", date);
		intent.putExtra("extra_id", index);
		intent.putExtra("extra_mode", 0);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_remind);
		initViews();
		initData();
	}

	protected void initViews() {
		headerTitle = (TextView) findViewById(R.id.main_title);
		saveButton = (TextView) findViewById(R.id.save_btn);
		titleEdit = (EditText) findViewById(R.id.event_item_title);
		titleRow = findViewById(R.id.title_row);
		timeText = (TextView) findViewById(R.id.time_text);
		advanceRow = findViewById(R.id.advance_row);
		advanceSwitch = (CheckSwitchButton) findViewById(R.id.advance_switch);
		cancelRow = findViewById(R.id.cancel_row);
		cancelSwitch = (CheckSwitchButton) findViewById(R.id.cancel_switch);
		contextEdit = (EditText) findViewById(R.id.description_text);

		moreButton = (TextView) findViewById(R.id.more_in);

		findViewById(R.id.btn_back).setOnClickListener(new EventRemindBackListener(this));

		titleRow.setOnClickListener(new EventRemindTitleRowListener(this));

		advanceSwitch.setOnCheckedChangeListener(new EventRemindAdvanceListener(this));

		cancelSwitch.setOnCheckedChangeListener(new EventRemindCancelListener(this));

		moreButton.setOnClickListener(new EventRemindMoreListener(this));
	}

	/**
	 * Must run after initViews, because it writes into the views bound there.
	 */
	private void initData() {

		headerTitle.setText(R.string.event_remind_title);
		saveButton.setText(R.string.save_time_text);

		saveButton.setOnClickListener(new EventRemindSaveListener(this));

		Intent intent = getIntent();

		event = intent.getParcelableExtra("extra_parcel");
		time = intent.getParcelableExtra("extra_time");
		eventId = intent.getIntExtra("extra_id", -1);
		mode = intent.getIntExtra("extra_mode", 0);

		// New events hide the more button. Existing events show the cancel row.
		if (mode == 0) {
			moreButton.setVisibility(View.GONE);
		} else {
			cancelRow.setVisibility(View.VISIBLE);
		}

		if (event != null) {
			titleEdit.setText(event.title);
			titleEdit.setEnabled(false);
			contextEdit.setText(event.context);
			advanceSwitch
					.setChecked(event.advance == 1);
			cancelSwitch.setChecked(event.mIsCancel);
			originalTime = event.time;
		} else {// create new item
			event = new EventItem();
			event.index = eventId;
			if (eventId > 0) {
				titleEdit.setText(EventItem.ACTION_ARRAY[eventId]);
				event.title = EventItem.ACTION_ARRAY[eventId];
				titleEdit.setEnabled(false);
			} else {
				titleEdit.setEnabled(true);
			}
			originalTime = new DateTime().getTime();
		}

		if (time == null) {
			if (event != null) {
				time = new DateTime(event.time);
			} else {
				time = new DateTime();
			}
		}
		timeText.setText(time.toMinString());
		// A new reminder is at the time shown until another is picked.
		if (event.time == 0) {
			event.time = time.getTime();
		}

		// The advance row is hidden whenever DateTime.isBeforeDays(time, now, 1) holds, and it is
		// shown otherwise.
		if (DateTime.isBeforeDays(time, new DateTime(), 1)) {
			advanceRow.setVisibility(View.GONE);
		} else {
			advanceRow.setVisibility(View.VISIBLE);
		}

	}

	void save(String title) {
		// Resolves the index from the title by scanning every entry. If the title appears more
		// than once, the last match wins. If nothing matches, the index stays -1.
		if (event.index == -1) {
			int length = EventItem.ACTION_ARRAY.length;
			for (int i = 0; i < length; i++) {
				if (EventItem.ACTION_ARRAY[i].equals(title))
					event.index = i;
			}
		}
		event.title = title;
		event.advance = advance ? 1 : 0;
		event.context = contextEdit.getText().toString();
		event.mIsCancel = cancelled;
		// A new event is saved first and then scheduled, unless it was marked cancelled.
		if (mode == 0) {
			EventDao.save(event);
			if (!cancelled) {
				YSRLService.startRemind(this, event);
			}
		} else {
			// event.time is set back to originalTime for a moment so that cancelRemind targets the
			// alarm that was set for the old time. The new time is then restored before a fresh
			// reminder is started.
			if (originalTime != event.time) {// 改变了时间
				long newTime = event.time;
				event.time = originalTime;
				YSRLService.cancelRemind(this, event);
				if (!cancelled) {
					event.time = newTime;
					YSRLService.startRemind(this, event);
				}
			} else {
				if (cancelled) {
					YSRLService.cancelRemind(this, event);
				} else {
					YSRLService.startRemind(this, event);
				}
			}
			// In edit mode the save happens after the alarm change, so it stores whatever
			// event.time holds once that branch has finished.
			EventDao.save(event);
		}

	}

	@Override
	public void setTime(DateTime time) {
		// A time in the past is refused with a toast, and both event.time and the label keep their
		// old values.
		if (DateTime.isBeforeNow(time)) {
			ToastUtils.show(R.string.toast_time_failed);
		} else {
			event.time = time.getTime();
			timeText.setText(time.toMinString());
		}
	}

}
