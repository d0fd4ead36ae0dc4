/*
 * Shows HTML content in a WebView under a title, with a back button. goToPage writes the title,
 * HTML and base URL into intent extras, and onCreate reads them back under the same keys.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.listener.ClickListener;

/**
 * A daily's own page: its description (HTML) under its title.
 */
public class LocalWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay);
        ((TextView) findViewById(R.id.title_txt)).setText(getIntent().getStringExtra("extra_page_title"));
        findViewById(R.id.go_back).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                goBack();
            }
        });
        ((WebView) findViewById(R.id.web_view)).loadDataWithBaseURL(getIntent().getStringExtra("extra_url"),
                getIntent().getStringExtra("extra_share_content"), "text/html", "UTF-8", null);
    }

    /**
     * Only title, description and linkUrl are put into the intent.
     */
    public static void goToPage(Context context, String title, String description, String linkUrl, boolean share,
                                int isCollection, String dailyId) {
        Intent intent = new Intent(context, LocalWebActivity.class);
        intent.putExtra("extra_page_title", title);
        intent.putExtra("extra_share_content", description);
        intent.putExtra("extra_url", linkUrl);
        context.startActivity(intent);
    }
}
