/*
 * Shows one order's detail screen using only text passed in the launching Intent, with no network
 * call. start packs id, title, image URL and content into extras, and onCreate reads them back.
 * initViews then binds them to a title, a width-fitted header image and a scrollable content text.
 * readIntentExtras must run before initViews, because the views are filled from the fields it
 * sets.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.utils.DisplayUtils;
import com.elbenia.rili.utils.ImageUtils;
import com.elbenia.rili.widget.FitWidthImageView;

public class OrderDetailActivity extends BaseActivity {
    /**
     * start and readIntentExtras share these keys; a key changed in only one place would leave the
     * matching field null.
     */
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_PAGE_TITLE = "extra_page_title";
    private static final String EXTRA_SHARE_IMAGE = "extra_share_image";
    private static final String EXTRA_PARCEL = "extra_parcel";
    private FitWidthImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private String shareImageUrl;
    private String contentText;
    String itemId;
    String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initViews looks up every view in it.
        setContentView(R.layout.activity_order_detail);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        itemId = intent.getStringExtra(EXTRA_ID);
        pageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE);
        shareImageUrl = intent.getStringExtra(EXTRA_SHARE_IMAGE);
        // Despite its key name, EXTRA_PARCEL carries a plain string: the body text.
        contentText = intent.getStringExtra(EXTRA_PARCEL);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.activity_title_detail);
        findViewById(R.id.back_image).setOnClickListener(new DetailBackClickListener(this));
        findViewById(R.id.right_image).setOnClickListener(new DetailShareClickListener(this));
        titleView = (TextView) findViewById(R.id.page_title);
        imageView = (FitWidthImageView) findViewById(R.id.header_image);
        contentView = (TextView) findViewById(R.id.content_text);
        // Lets the content text scroll inside its own view when it is longer than the space it is
        // given.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        titleView.setText(pageTitle);
        // The fitted width is the screen width less 16dp converted to pixels; 750 and 400 are
        // passed to the view unchanged.
        imageView.setFitSize(AppContext.getScreenWidth() - DisplayUtils.dpToPx(16.0F), 750, 400);
        ImageUtils.displayImage(shareImageUrl, imageView, R.drawable.default_189);
        contentView.setText(contentText);
    }

    /**
     * 显示订单详情页面
     *
     * @param context context
     * @param id      id
     * @param title   page title
     * @param shareImage image url
     * @param content content text
     */
    public static void start(Context context, String id, String title, String shareImage, String content) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_PAGE_TITLE, title);
        intent.putExtra(EXTRA_SHARE_IMAGE, shareImage);
        intent.putExtra(EXTRA_PARCEL, content);
        // Any of the strings may be null; the receiving screen then reads null for that field.
        context.startActivity(intent);
    }
}
