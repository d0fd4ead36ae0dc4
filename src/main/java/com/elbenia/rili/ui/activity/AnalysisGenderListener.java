package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.R;

/**
 * Asks the friend's sex, the current one checked (gender 1 is a boy, the first choice).
 */
class AnalysisGenderListener implements View.OnClickListener {
    private final AnalysisActivity a;

    AnalysisGenderListener(AnalysisActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.showGenderDialog(a.getString(R.string.pick_gender), a.gender == 1 ? 0 : 1);
    }
}
