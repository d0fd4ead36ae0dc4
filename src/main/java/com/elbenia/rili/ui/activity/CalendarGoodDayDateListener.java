package com.elbenia.rili.ui.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.elbenia.rili.bean.DateTime;

/**
 * Picks the date the good days start from.
 */
class CalendarGoodDayDateListener implements View.OnClickListener {
    private final CalendarGoodDay a;

    CalendarGoodDayDateListener(CalendarGoodDay a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        new DatePickerDialog(a, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                DateTime date = new DateTime(a.currentDate.getTime());
                date.year = year;
                date.month = month;
                date.day = day;
                a.onDateSelected(date);
                a.setSelection(a.selectedPosition, a.currentDate);
            }
        }, a.currentDate.year, a.currentDate.month, a.currentDate.day).show();
    }
}
