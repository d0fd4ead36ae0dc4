/*
 * In-app browser. The caller's goToPage puts the URL, and with the long form also a title, into
 * extras. onCreate shows the title, wires the back button to goBack, enables JavaScript and loads
 * the URL, then replaces the title with the page's own once it finishes.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.R;

/**
 * Shows a web page in the app.
 */
public class YSRLWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay);
        // final so that the WebViewClient below can update it.
        final TextView title = (TextView) findViewById(R.id.title_txt);
        // The extra is null when the short goToPage was used, so the title stays empty until the
        // page loads.
        title.setText(getIntent().getStringExtra("extra_page_title"));
        findViewById(R.id.go_back).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                goBack();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Pages that rely on scripts would not run without this.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a client keeps link navigation inside this WebView instead of handing it to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: a page titled X replaces the caller's title with X once it has loaded.
                title.setText(view.getTitle());
            }
        });
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }

    /**
     * A daily's page; its title shows until the page gives one.
     */
    public static void goToPage(Context context, String url, String imageUrl, String title, String content,
                                boolean share, int isCollection, String dailyId) {
        // Only url and title are put into the intent; the other arguments do not reach it.
        Intent intent = new Intent(context, YSRLWebActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_page_title", title);
        context.startActivity(intent);
    }

    public static void goToPage(Context context, String url) {
        // No title extra is set, so the title view starts empty.
        Intent intent = new Intent(context, YSRLWebActivity.class);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }
}
