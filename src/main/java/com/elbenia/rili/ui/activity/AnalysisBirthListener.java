/*
 * Opens TimePickDialogFragment with step 2 on the friend's current birthday, or on a fresh
 * DateTime when none is set, and tags the dialog "选择年月日".
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.ui.dialog.TimePickDialogFragment;

/**
 * Picks the friend's birthday, which comes back through setTime.
 */
class AnalysisBirthListener implements View.OnClickListener {
    private final AnalysisActivity activity;

    AnalysisBirthListener(AnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(TimePickDialogFragment.newInstance(activity.birthday != null ? activity.birthday : new DateTime(), 2), "选择年月日");
    }
}
