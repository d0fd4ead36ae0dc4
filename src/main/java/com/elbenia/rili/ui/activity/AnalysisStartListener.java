/*
 * Checks that a birthday is set before launching AnalysisResultDetailsActivity with 0, the
 * birthday, analysis_share and a gender-based text; with no birthday only the pick_birthday_tip
 * toast shows.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.R;
import com.elbenia.rili.utils.UiUtils;

/**
 * Opens the friend's first analysis; without a birthday it asks for one.
 */
class AnalysisStartListener implements View.OnClickListener {
    private final AnalysisActivity activity;

    AnalysisStartListener(AnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.birthday == null) {
            UiUtils.showToast(R.string.pick_birthday_tip);
        } else {
            // gender 1 picks analysis_of_boy, any other value analysis_of_girl.
            AnalysisResultDetailsActivity.launch(activity, 0, activity.birthday, activity.getString(R.string.analysis_share),
                    activity.getString(activity.gender == 1 ? R.string.analysis_of_boy : R.string.analysis_of_girl), false);
        }
    }
}
