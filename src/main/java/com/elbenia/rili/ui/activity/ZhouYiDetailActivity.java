/*
 * Detail page that shows a title and a message given as string resource ids in the
 * "extra_page_title" and "extra_share_content" extras. initUI reads the ids and finds the views,
 * then initData sets both texts. The order matters because initData uses fields that initUI fills.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.listener.ClickListener;

/**
 *周易详细页面
 */
public class ZhouYiDetailActivity extends BaseActivity {
    TextView mTitle;
    TextView mMessage;

    /**
     * Resource ids, 0 when the extra is missing.
     */
    int title;
    int message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhou_yi_detail);
        initUI();
        initData();
    }

    protected void initUI() {
        title = getIntent().getIntExtra("extra_page_title", 0);
        message=getIntent().getIntExtra("extra_share_content",0);

        findViewById(R.id.go_back).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                goBack();
            }
        });
        mTitle = (TextView) findViewById(R.id.title_txt);
        mMessage = (TextView) findViewById(R.id.message_text);
    }

    public void initData() {
        try {
            // setText with id 0 or any other unknown id throws Resources.NotFoundException, which
            // is printed here. If the title fails, the message is not set either.
            mTitle.setText(title);
            mMessage.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both title and message must be string resource ids; they are passed through unchanged.
     */
    public static void goToPage(Context context, int title, int message) {
        Intent intent = new Intent(context, ZhouYiDetailActivity.class);
        intent.putExtra("extra_page_title", title);
        intent.putExtra("extra_share_content",message);
        context.startActivity(intent);
    }

}
