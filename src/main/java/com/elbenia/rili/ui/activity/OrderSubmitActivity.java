/*
 * Runs the order form for one item. It loads the item's features from the server and builds an
 * input row for each, and the option and date callbacks store a value per feature. It then submits
 * the order for WeChat Pay or Alipay and opens a success page when payment succeeds. The Intent
 * extras set by start supply the item data, and the network handlers, click listeners and picker
 * callbacks share controller, features, selectedFeature and paramsJson. loadFeatures must run
 * before any payment choice, because it creates the controller that submission reuses.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.bean.Features;
import com.elbenia.rili.controller.InferringController;
import com.elbenia.rili.core.CalendarCore;
import com.elbenia.rili.utils.DateUtils;
import com.elbenia.rili.utils.ImageUtils;
import com.elbenia.rili.utils.ImageViewUtils;
import com.elbenia.rili.utils.NumberUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderSubmitActivity extends BaseActivity {
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_PAGE_TITLE = "extra_page_title";
    private static final String EXTRA_WEB_URL = "extra_web_url";
    private static final String EXTRA_PARCEL = "extra_parcel";
    private String itemId;
    private String pageTitle;
    private String webUrl;
    /**
     * fee is in hundredths of the displayed price: 100 divides to 1.0 on screen.
     */
    int fee;

    /**
     * 0 makes onOptionSelected treat the choice as a feature value; any other value makes it treat
     * the choice as a payment method.
     */
    int mode = 0;
    View contentLayout;
    View loadingView;
    private ImageView headerImage;
    private TextView nameView;
    String itemName;
    private TextView titleView;
    String imageUrl;
    private LinearLayout featureContainer;
    private TextView priceView;

    /**
     * timeView and selectedFeature point at the row and feature being edited; the picker callbacks
     * write into them, so both must be set before a picker answers.
     */
    TextView timeView;
    Features selectedFeature;

    ArrayList<Features> features = new ArrayList<>();
    private YSRLDraweeView iconView;
    private InferringController controller;
    /**
     * Holds the request body for order submission; its text is sent as itemParam, so it must be
     * non-null before a payment option is chosen.
     */
    JSONObject paramsJson;

    Handler handler = new OrderSubmitHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit);
        readIntentExtras();
        initViews();
        // Both panels start hidden; loadFeatures then calls showLoading, and showContent later
        // shows the content and hides the loading view.
        contentLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadFeatures();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        itemId = intent.getStringExtra(EXTRA_ID);
        pageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE);
        webUrl = intent.getStringExtra(EXTRA_WEB_URL);
        fee = intent.getIntExtra(EXTRA_PARCEL, 100);// default 1 RMB
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.activity_title_submit);
        contentLayout = findViewById(R.id.content_layout);
        loadingView = findViewById(R.id.layout_loading);
        headerImage = (ImageView) findViewById(R.id.header_bg);
        iconView = (YSRLDraweeView) findViewById(R.id.header_icon);
        nameView = (TextView) findViewById(R.id.header_name);

        titleView = (TextView) findViewById(R.id.page_title);
        featureContainer = (LinearLayout) findViewById(R.id.feature_container);
        priceView = (TextView) findViewById(R.id.page_price);

        findViewById(R.id.back_image).setOnClickListener(new SubmitBackClickListener(this));
        findViewById(R.id.buy_button).setOnClickListener(new SubmitBuyClickListener(this));
        findViewById(R.id.to_top).setOnClickListener(new SubmitToTopClickListener(this));
    }

    final void loadFeatures() {
        // The controller is kept in a field because onOptionSelected reuses it for order
        // submission.
        controller = new InferringController(this);
        showLoading();
        controller.getFeatureByItemId(itemId, new FeatureLoadHandler(this));
    }

    final void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        ImageViewUtils.loadImage(this, headerImage, webUrl);
        nameView.setText(itemName);
        ImageUtils.displayDraweeImage(imageUrl, iconView, R.drawable.default_189_header);
        titleView.setText(pageTitle);
        // The displayed price is fee divided by 100 with two decimals; for example, fee 1990
        // becomes 19.9 and is formatted with two decimal places.
        priceView.setText("¥ " + NumberUtils.formatDecimal(fee / 100.0, 2));

        if (!features.isEmpty()) {
            for (Features feature : features) {
                // Each feature gets its own inflated row; the listener on its value view receives
                // both that view and the feature, so a later pick can be written back to them.
                View layout = inflater.inflate(R.layout.view_submit_feature, null);
                TextView name = (TextView) layout.findViewById(R.id.feature_name);
                TextView valueView = (TextView) layout.findViewById(R.id.feature_value);
                name.setText(feature.featureName);
                valueView.setOnClickListener(new FetClickListener(this, valueView, feature));
                featureContainer.addView(layout);
            }
        }
    }

    @Override
    public <T> void onOptionSelected(T o) {
        // In feature mode, the chosen option's text is both shown in the row and stored as the
        // feature's content.
        if (mode == 0) {
            timeView.setText(o.toString());
            selectedFeature.content = o.toString();
        } else {
            // Putting the constant first also handles a null option; any value other than the two
            // payment keys does nothing.
            if ("weixin_pay".equals(o)) {
                //微信支付
                showLoading();
                controller.submitWxOrder(itemId, paramsJson.toString(), new WxOrderHandler(this));
            } else if ("alipay".equals(o)) {
                showLoading();
                controller.submitAlipayOrder(itemId, paramsJson.toString(), new AlipayOrderHandler(this));
            }
        }
    }

    @Override
    public void onDateSelected(DateTime dateTime, int cday) {
        // cday 1 gives a Gregorian label with the hour; any other value builds a lunar day label
        // from CalendarCore plus the hour.
        if (1 == cday) {
            timeView.setText("公历" + dateTime.toHourString() + "点");
        } else {
            timeView.setText("阴历" + CalendarCore.getLunarDayText(dateTime) + " " + dateTime.hour + "点");
        }
        // Whatever the label, the stored content is the formatted date from dateTime, not the
        // displayed text.
        selectedFeature.content = DateUtils.formatDate(dateTime.getDate());
    }

    @Override
    public void onPayResult(boolean isSuccess, String errMsg) {
        // Only success is handled: it opens the success page and finishes this screen so that Back
        // does not return to the form; a failure leaves the form open and errMsg unused.
        if (isSuccess) {
            PaySuccessActivity.start(this);
            finish();
        }
    }

    /**
     * 显示订单提交页面
     *
     * @param context context
     * @param id      item id
     * @param title   page title
     * @param pageUrl header image url
     * @param price   price
     */
    public static void start(Context context, String id, String title, String pageUrl, int price) {
        Intent intent = new Intent(context, OrderSubmitActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_PAGE_TITLE, title);
        intent.putExtra(EXTRA_WEB_URL, pageUrl);
        // The price travels under EXTRA_PARCEL and is read back into fee with getIntExtra.
        intent.putExtra(EXTRA_PARCEL, price);
        context.startActivity(intent);
    }
}
