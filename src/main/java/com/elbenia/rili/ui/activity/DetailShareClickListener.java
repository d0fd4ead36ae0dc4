package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.utils.ShareUtils;

/**
 * Shares the detail page: its title, its text and the item's share link.
 */
class DetailShareClickListener implements View.OnClickListener {
    private final OrderDetailActivity a;

    DetailShareClickListener(OrderDetailActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.launch(a, a.pageTitle, ((TextView) a.findViewById(R.id.content_text)).getText().toString(),
                ShareUtils.SHARE_URL + "?itemId=" + a.itemId + "&shareType=6", "", 6);
    }
}
