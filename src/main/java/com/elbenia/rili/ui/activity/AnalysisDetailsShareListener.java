package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;

/**
 * Shares the analysis: its title and share text.
 */
class AnalysisDetailsShareListener implements View.OnClickListener {
    private final AnalysisResultDetailsActivity a;

    AnalysisDetailsShareListener(AnalysisResultDetailsActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.launch(a, ((TextView) a.findViewById(R.id.main_title)).getText().toString(),
                ((TextView) a.findViewById(R.id.share_content)).getText().toString(), a.getShareUrl(), "", 1);
    }
}
