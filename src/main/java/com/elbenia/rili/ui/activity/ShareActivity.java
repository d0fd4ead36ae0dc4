/*
 * Share screen with no layout of its own. launch and goToShare pack the title, text, link and a
 * statistics key into extras. onCreate reads them back, builds a plain-text ACTION_SEND intent,
 * opens the system chooser, reports the share to StatisticsController and finishes at once. The
 * extra keys written in goToShare must match the ones read in onCreate.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.controller.StatisticsController;

/**
 * Hands a share (title, text and link) to Android's share chooser, records it, and closes.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("extra_page_title");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The shared text is the title, content and URL on three lines, and a missing extra
        // appears as the word null. Example: title A, content B and url C give "A\nB\nC".
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + intent.getStringExtra("extra_share_content") + "\n"
                + intent.getStringExtra("extra_share_url"));
        startActivity(Intent.createChooser(send, title));
        // Recorded when the chooser opens, not when the user picks a target, so a cancelled share
        // is still counted.
        StatisticsController.getInstance(AppContext.baseContext).recordStatistics(StatisticsController.SOURCE_SHARE,
                StatisticsController.TYPE_SHARE, intent.getStringExtra("extra_statistics"), new ResultCallback());
        // Finishing right after startActivity leaves the chooser on top and takes this screen out
        // of the back stack.
        finish();
    }

    public static void launch(Context context, String title, String content, String url, String imageUrl, int shareType) {
        // launch is goToShare with no statistics key, so onCreate records a null key.
        goToShare(context, title, content, url, imageUrl, shareType, null);
    }

    /**
     * The system chooser shares text: the picture and the share type are not handed on.
     */
    public static void goToShare(Context context, String title, String content, String url, String imageUrl,
                                 int shareType, String statisticsKey) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("extra_page_title", title);
        intent.putExtra("extra_share_content", content);
        intent.putExtra("extra_share_url", url);
        intent.putExtra("extra_statistics", statisticsKey);
        context.startActivity(intent);
    }
}
