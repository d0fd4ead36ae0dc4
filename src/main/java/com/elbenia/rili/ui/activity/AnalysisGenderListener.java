/*
 * On click shows the gender dialog titled pick_gender; gender 1 maps to checked index 0 and any
 * other value to 1, mirroring how AnalysisGenderChoiceListener reads the labels.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.R;

/**
 * Asks the friend's sex, the current one checked (gender 1 is a boy, the first choice).
 */
class AnalysisGenderListener implements View.OnClickListener {
    private final AnalysisActivity activity;

    AnalysisGenderListener(AnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGenderDialog(activity.getString(R.string.pick_gender), activity.gender == 1 ? 0 : 1);
    }
}
