/*
 * Shows one dream entry whose id arrives as the "extra_id" extra. initUI wires the title bar,
 * shows a loading dialog and asks DreamController for the entry by that id. The ResultCallback
 * fills the title and content views from the parsed DreamDetail, or dismisses the dialog and shows
 * a toast on failure.
 */
package com.elbenia.rili.ui.activity;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.DreamDetail;
import com.elbenia.rili.controller.DreamController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.utils.UiUtils;

import org.json.JSONObject;

public class DreamDetailActivity extends BaseActivity {

    private DreamController mDreamController;
    private String mDreamId;

    private TextView mDreamTitle;
    private TextView mDreamContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dream_detail_lay);
        mDreamId = getIntent().getStringExtra("extra_id");

        initUI();
    }

    /**
     * Must run after setContentView, since it looks up the views of dream_detail_lay.
     */
    protected void initUI() {
        mDreamTitle = (TextView) findViewById(R.id.dream_title);
        mDreamContent = (TextView) findViewById(R.id.dream_content);

        findViewById(R.id.go_back).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                goBack();
            }
        });
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.dream);

        mDreamController = new DreamController(this);
        showLoadingDialog();
        mDreamController.searchDreamById(mDreamId, new ResultCallback() {
            @Override
            public void onSuccess(final JSONObject result) {
                // View updates are moved to the UI thread; a null result only dismisses the
                // dialog, leaving both views empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (result != null) {
                            DreamDetail dream = DreamDetail.parseObjectFromJSON(result);
                            // The title view gets dream.content and the body view gets
                            // dream.result.
                            mDreamTitle.setText(dream.content);
                            mDreamContent.setText(dream.result);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e, String response) {
                dismissLoadingDialog();
                // Uses the exception's message when it is non-empty, otherwise the generic request
                // failure string.
                String errorMsg = e.getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    UiUtils.showToast(R.string.http_request_failure);
                } else {
                    UiUtils.showToast(errorMsg);
                }
            }

            @Override
            public void onNetworkError(NetworkErrorException error) {
                dismissLoadingDialog();
                // A network error always shows the generic failure string.
                UiUtils.showToast(R.string.http_request_failure);
            }
        });
    }

    public static void goToPage(Context context, String id) {
        // Passes the id under the same "extra_id" key that onCreate reads.
        Intent intent = new Intent(context, DreamDetailActivity.class);
        intent.putExtra("extra_id", id);
        context.startActivity(intent);
    }
}
