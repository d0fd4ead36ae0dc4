/*
 * On click reads the text now shown in main_title and share_content and passes it, with the
 * activity's share URL, an empty string and 1, to ShareActivity.launch.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;

/**
 * Shares the analysis: its title and share text.
 */
class AnalysisDetailsShareListener implements View.OnClickListener {
    private final AnalysisResultDetailsActivity activity;

    AnalysisDetailsShareListener(AnalysisResultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.launch(activity, ((TextView) activity.findViewById(R.id.main_title)).getText().toString(),
                ((TextView) activity.findViewById(R.id.share_content)).getText().toString(), activity.getShareUrl(), "", 1);
    }
}
