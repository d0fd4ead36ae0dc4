/*
 * Shows a date picker, and for step 2 a time picker too, both preset from a given DateTime. On
 * confirm it writes the picked fields into a copy of that DateTime, closes itself and hands the
 * copy, with the step unchanged, to the host's setPickDateTime. It must be made through
 * newInstance, because onActivityCreated reads both values from the arguments and finds its
 * pickers in the layout from inflateMainView.
 */
package com.elbenia.rili.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.listener.ClickListener;

/**
 * Picks a date, and with step 2 the time of day too, starting from the one given; the pick goes
 * to the host screen (setPickDateTime) with the step its caller gave.
 */
public class TimePickDialogFragment extends BaseDialogFragment {

    /**
     * The step travels in the arguments untouched, so the host gets back the same number it passed
     * and can tell which pick has returned.
     */
    public static TimePickDialogFragment newInstance(DateTime dateTime, int nextStep) {
        TimePickDialogFragment dialog = new TimePickDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_time", dateTime);
        args.putInt("extra_step", nextStep);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View inflateMainView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.time_pick_dialog, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A copy: the screen's own date changes only when the screen accepts the pick.
        final DateTime dateTime = new DateTime(((DateTime) getArguments().getParcelable("extra_time")).getTime());
        final DatePicker picker = (DatePicker) mMainLay.findViewById(R.id.date_picker);
        picker.updateDate(dateTime.year, dateTime.month, dateTime.day);
        final TimePicker time = (TimePicker) mMainLay.findViewById(R.id.time_picker);
        final boolean withTime = getArguments().getInt("extra_step") == 2;
        time.setVisibility(withTime ? View.VISIBLE : View.GONE);
        time.setHour(dateTime.hour);
        time.setMinute(dateTime.minute);
        mMainLay.findViewById(R.id.confirm).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dateTime.year = picker.getYear();
                dateTime.month = picker.getMonth();
                dateTime.day = picker.getDayOfMonth();
                // Without the time picker the hour and minute stay those of the given time; e.g. a
                // given 09:30 comes back as 09:30 with only the date changed.
                if (withTime) {
                    dateTime.hour = time.getHour();
                    dateTime.minute = time.getMinute();
                }
                dismiss();
                mActivity.setPickDateTime(dateTime, getArguments().getInt("extra_step"));
            }
        });
    }
}
