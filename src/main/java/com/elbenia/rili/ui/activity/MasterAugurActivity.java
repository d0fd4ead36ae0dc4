/*
 * Shows a list screen that runs in one of two modes chosen by an intent flag. initViews reads the
 * extras to set the header and the album view's visibility, and loadData then shows a loading
 * dialog and asks FateApi for either the master list or the fate list. Each request's callback is
 * handed this activity, and applyAdapter binds the current adapter to the list.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.adapter.FateAdapter;
import com.elbenia.rili.api.FateApi;
import com.elbenia.rili.bean.FateItem;

import java.util.ArrayList;

public class MasterAugurActivity extends BaseActivity {

    private ListView listView;
    /**
     * Not assigned anywhere in this class; applyAdapter binds whatever value it holds when called.
     */
    FateAdapter adapter;
    ArrayList<FateItem> fateItems = new ArrayList<>();
    /**
     * Drives both the header setup in initViews and which request loadData sends.
     */
    private boolean titleMode;
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_fate);
        initViews();
        loadData();
    }

    private void initViews() {
        // A missing extra defaults to false, so start(), which sets no extras, opens the fate-list
        // mode with the fixed title and a visible album view.
        titleMode = getIntent().getBooleanExtra("extra_mode", false);
        pageTitle = getIntent().getStringExtra("extra_page_title");
        TextView tvTitle = ((TextView) findViewById(R.id.title_text));
        if (titleMode) {
            // A null or empty title leaves the layout's own header text in place.
            if (!TextUtils.isEmpty(pageTitle)) {
                tvTitle.setText(pageTitle);
            }
            findViewById(R.id.album).setVisibility(View.GONE);
        } else {
            tvTitle.setText(R.string.historican_and_mastery);
            findViewById(R.id.album).setVisibility(View.VISIBLE);
        }
        listView = (ListView) findViewById(R.id.list);
        View backView = findViewById(R.id.back_container);
        backView.setOnClickListener(new BackClickListener(this));
    }

    private void loadData() {
        showLoadingDialog();
        if (titleMode) {
            // Both modes ask for page 1 with a page size of 10.
            FateApi.getInstance().getMasterList(1, 10, new MasterListCallback(this));
        } else {
            FateApi.getInstance().getFateList(1, 10, new FateListCallback(this));
        }
    }

    /**
     * listView is null until initViews runs, so this is only valid after onCreate has called
     * initViews.
     */
    final void applyAdapter() {
        listView.setAdapter(adapter);
    }

    public static void start(Context context) {
        Intent i = new Intent(context, MasterAugurActivity.class);
        context.startActivity(i);
    }

    /**
     * titleMode is stored under "extra_mode", so passing true selects title mode and hides the
     * album view.
     */
    public static void startWithTitle(Context context, boolean titleMode, String pageTitle) {
        Intent i = new Intent(context, MasterAugurActivity.class);
        i.putExtra("extra_mode", titleMode);
        i.putExtra("extra_page_title", pageTitle);
        context.startActivity(i);
    }

}
