package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.R;
import com.elbenia.rili.utils.UiUtils;

/**
 * Opens the friend's first analysis; without a birthday it asks for one.
 */
class AnalysisStartListener implements View.OnClickListener {
    private final AnalysisActivity a;

    AnalysisStartListener(AnalysisActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.birthday == null) {
            UiUtils.showToast(R.string.pick_birthday_tip);
        } else {
            AnalysisResultDetailsActivity.launch(a, 0, a.birthday, a.getString(R.string.analysis_share),
                    a.getString(a.gender == 1 ? R.string.analysis_of_boy : R.string.analysis_of_girl), false);
        }
    }
}
