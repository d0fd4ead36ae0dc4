/*
 * Handles a tap on a feature row of the order form. The tap records which row and feature are
 * being edited, then offers a choice in a dialog. Ordinary features list their options and hand
 * the chosen one to onOptionSelected. A "date" feature first asks solar or lunar, sets cday, and
 * then opens the time picker, whose result comes back through the activity.
 */
package com.elbenia.rili.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.bean.Features;
import com.elbenia.rili.ui.dialog.TimePickDialogFragment;

/**
 * Picks the feature's value for its row: one of its options (onOptionSelected), or, for a date,
 * 公历 or 阴历 and then the date and hour (onDateSelected).
 */
class FetClickListener implements View.OnClickListener {
    private final OrderSubmitActivity activity;
    private final TextView valueView;
    private final Features feature;

    FetClickListener(OrderSubmitActivity activity, TextView valueView, Features feature) {
        this.activity = activity;
        this.valueView = valueView;
        this.feature = feature;
    }

    @Override
    public void onClick(View v) {
        // Set before any dialog opens, so the later callbacks know which value view and feature
        // the answer belongs to.
        activity.timeView = valueView;
        activity.selectedFeature = feature;
        // Reset to 0 on every tap, so an earlier mode does not carry over.
        activity.mode = 0;
        final boolean isDate = "date".equals(feature.type);
        // A feature whose type is not "date" uses its options list. An empty list gives a dialog
        // with no items.
        final String[] items = isDate ? new String[]{activity.getString(R.string.solar), activity.getString(R.string.lunar)}
                : feature.options.toArray(new String[0]);
        new AlertDialog.Builder(activity).setTitle(feature.featureName).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isDate) {
                    // The first item (solar) sets cday to 1, and the second (lunar) sets it to 0.
                    activity.cday = which == 0 ? 1 : 0;
                    // The picker starts from the present moment, not from any earlier value of the
                    // row.
                    activity.showDialog(TimePickDialogFragment.newInstance(new DateTime(), 2), "选择时间");
                } else {
                    // The items array is final so the listener can map the tapped index back to
                    // its text.
                    activity.onOptionSelected(items[which]);
                }
            }
        }).show();
    }
}
