/*
 * Sets the activity's gender from the item chosen, redraws its views and closes the dialog.
 */
package com.elbenia.rili.ui.activity;

import android.content.DialogInterface;

/**
 * The sex picked in the dialog: 男 is gender 1, 女 0.
 */
class AnalysisGenderChoiceListener implements DialogInterface.OnClickListener {
    private final AnalysisActivity activity;
    private final String[] items;

    AnalysisGenderChoiceListener(AnalysisActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Matches on the label text rather than the index, so any item other than 男 gives 0.
        activity.gender = "男".equals(items[which]) ? 1 : 0;
        activity.updateViews();
        dialog.dismiss();
    }
}
