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
    private final OrderSubmitActivity a;
    private final TextView valueView;
    private final Features feature;

    FetClickListener(OrderSubmitActivity a, TextView valueView, Features feature) {
        this.a = a;
        this.valueView = valueView;
        this.feature = feature;
    }

    @Override
    public void onClick(View v) {
        a.timeView = valueView;
        a.selectedFeature = feature;
        a.mode = 0;
        final boolean date = "date".equals(feature.type);
        final String[] items = date ? new String[]{a.getString(R.string.solar), a.getString(R.string.lunar)}
                : feature.options.toArray(new String[0]);
        new AlertDialog.Builder(a).setTitle(feature.featureName).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (date) {
                    a.cday = which == 0 ? 1 : 0;
                    a.showDialog(TimePickDialogFragment.newInstance(new DateTime(), 2), "选择时间");
                } else {
                    a.onOptionSelected(items[which]);
                }
            }
        }).show();
    }
}
