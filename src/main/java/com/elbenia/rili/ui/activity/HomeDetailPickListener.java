/*
 * Lets the user pick any date starting from today, then opens a fresh detail page for that date
 * and closes the current one.
 */
package com.elbenia.rili.ui.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.elbenia.rili.bean.DateTime;

/**
 * Picks another date, whose reading then opens in place of this one.
 */
class HomeDetailPickListener implements View.OnClickListener {
    private final HomeDetailActivity activity;

    HomeDetailPickListener(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DateTime now = new DateTime();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The year, month and day come from the picker; any other fields keep what new
                // DateTime() gives them.
                DateTime date = new DateTime();
                date.year = year;
                date.month = month;
                date.day = day;
                HomeDetailActivity.launch(activity, date);
                // Finishing after the launch makes the new date replace this page, so back does
                // not return to the old one.
                activity.finish();
            }
        }, now.year, now.month, now.day).show();
    }
}
