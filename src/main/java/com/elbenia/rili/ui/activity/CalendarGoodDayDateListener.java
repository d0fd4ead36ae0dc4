/*
 * Opens a date picker seeded with the activity's current date. The chosen day goes to
 * onDateSelected, and the list selection is then restored against the updated date.
 */
package com.elbenia.rili.ui.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.elbenia.rili.bean.DateTime;

/**
 * Picks the date the good days start from.
 */
class CalendarGoodDayDateListener implements View.OnClickListener {
    private final CalendarGoodDay activity;

    CalendarGoodDayDateListener(CalendarGoodDay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Builds a copy from getTime() so the fields not set by the picker carry over, and
                // currentDate itself is not changed before onDateSelected runs.
                DateTime date = new DateTime(activity.currentDate.getTime());
                date.year = year;
                // Month passes unchanged both to and from the picker. DateTime.month and the
                // picker must therefore count months alike, and the picker counts January as 0.
                date.month = month;
                date.day = day;
                activity.onDateSelected(date);
                // Reads activity.currentDate after onDateSelected has run, so the saved
                // selectedPosition is applied to the newly chosen date.
                activity.setSelection(activity.selectedPosition, activity.currentDate);
            }
        }, activity.currentDate.year, activity.currentDate.month, activity.currentDate.day).show();
    }
}
