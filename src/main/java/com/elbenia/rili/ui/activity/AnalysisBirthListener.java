package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.ui.dialog.TimePickDialogFragment;

/**
 * Picks the friend's birthday, which comes back through setTime.
 */
class AnalysisBirthListener implements View.OnClickListener {
    private final AnalysisActivity a;

    AnalysisBirthListener(AnalysisActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.showDialog(TimePickDialogFragment.newInstance(a.birthday != null ? a.birthday : new DateTime(), 2), "选择年月日");
    }
}
