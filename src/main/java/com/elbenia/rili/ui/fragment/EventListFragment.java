/*
 * Lists the days on which CalendarCore.isGoodDay holds for the event type, scanning DAYS days from
 * a start kept as an offset from today. newInstance stores the offset and the type in the
 * arguments, onActivityCreated reads them, and setEventType or setDateOffset change one of them.
 * Each path ends in refresh, which rebuilds mDays, the list the adapter reads.
 */
package com.elbenia.rili.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.core.CalendarCore;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.CalendarGoodDay;
import com.elbenia.rili.ui.activity.EventRemindActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The good days of an event type from a date on (today moved by the date offset): a row a day
 * with its lunar date and officer. Tapping a day turns the host's pointers to the day's
 * directions; its 提醒 button makes a reminder of the event on that day.
 */
public class EventListFragment extends BaseFragment {
    /** How many days on from the start are looked through. */
    private static final int DAYS = 90;

    private int mEventType;
    private int mDateOffset;
    private final List<DateTime> mDays = new ArrayList<>();
    private BaseAdapter mAdapter;

    public static EventListFragment newInstance(DateTime date, int eventType) {
        EventListFragment fragment = new EventListFragment();
        Bundle args = new Bundle();
        // The offset is the difference of the two dates' indexes; e.g. a date three days after
        // today gives 3 and yesterday gives -1.
        args.putInt("extra_position", CalendarCore.getDateIndex(date) - CalendarCore.getDateIndex(new DateTime()));
        args.putInt("extra_mode", eventType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflateMainView(LayoutInflater inflater, ViewGroup parent) {
        ListView list = new ListView(mActivity);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mDays.size();
            }

            @Override
            public Object getItem(int position) {
                return mDays.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // mInflater is set before inflateMainView runs, so rows can inflate from it.
                    convertView = mInflater.inflate(R.layout.event_list_item, parent, false);
                }
                final DateTime day = mDays.get(position);
                ((TextView) convertView.findViewById(R.id.date_text)).setText(day.toYearString());
                ((TextView) convertView.findViewById(R.id.lunar_text)).setText(
                        CalendarCore.getLunarDayText(day) + "  " + CalendarCore.getDayOfficer(day) + "日");
                // Rows are recycled, so the listener is set again on every bind and captures this
                // row's day, not the one the view showed first.
                convertView.findViewById(R.id.remind_btn).setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        EventRemindActivity.launch(mActivity, day, mEventType);
                    }
                });
                return convertView;
            }
        };
        list.setAdapter(mAdapter);
        // The host must be a CalendarGoodDay; a tap passes the row's position and day to it.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((CalendarGoodDay) mActivity).setSelection(position, mDays.get(position));
                ((CalendarGoodDay) mActivity).updateRotation(mDays.get(position));
            }
        });
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEventType = getArguments().getInt("extra_mode");
        mDateOffset = getArguments().getInt("extra_position");
        refresh();
    }

    public void setEventType(int eventType) {
        mEventType = eventType;
        refresh();
    }

    /**
     * Starts the list offsetDays after today; the list is built anew, so smooth changes nothing.
     */
    public void setDateOffset(int offsetDays, boolean smooth) {
        mDateOffset = offsetDays;
        refresh();
    }

    private void refresh() {
        mDays.clear();
        // The offset is multiplied as a long, so large offsets do not overflow int; e.g. an offset
        // of 3 starts 259,200,000 ms after now.
        long start = new DateTime().getTime() + mDateOffset * 24L * 60 * 60 * 1000;
        // Each step adds a fixed 24 hours to the start, so every day keeps the current time of
        // day. Days that fail isGoodDay are left out, so the list may hold fewer than 90 rows, or
        // none.
        for (int i = 0; i < DAYS; i++) {
            DateTime day = new DateTime(start + i * 24L * 60 * 60 * 1000);
            if (CalendarCore.isGoodDay(day, mEventType)) {
                mDays.add(day);
            }
        }
        // setEventType or setDateOffset may run before the view exists; the days are still
        // rebuilt, and the adapter made later reads them.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
