/*
 * Opens ShareActivity with the detail page's title, the text currently shown, and a share link
 * built from the item's id.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.utils.ShareUtils;

/**
 * Shares the detail page: its title, its text and the item's share link.
 */
class DetailShareClickListener implements View.OnClickListener {
    private final OrderDetailActivity activity;

    DetailShareClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is read from the content_text view at click time, so it matches what is on
        // screen. The link's shareType query value and the last argument are both 6.
        ShareActivity.launch(activity, activity.pageTitle, ((TextView) activity.findViewById(R.id.content_text)).getText().toString(),
                ShareUtils.SHARE_URL + "?itemId=" + activity.itemId + "&shareType=6", "", 6);
    }
}
