/*
 * Robolectric tests for the fate and master listing, submitting an order and paying for it, the
 * pay success screen, the order detail page and the QR code dialog. setUp keeps the BackendServer
 * that backend() returns. Tests can then read server.orders, where each submitted order appears as
 * a JSONObject in submit order, and serve a picture through storeFile. An order test opens
 * OrderSubmitActivity with openOrder, fills its feature rows through dialogs driven by choose and
 * pickDate, and submits. PayService.answerPaid decides whether payment reports paid, so it is
 * switched on only inside try/finally.
 */
package com.elbenia.rili.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.backend.BackendServer;
import com.elbenia.rili.pay.PayService;
import com.elbenia.rili.ui.dialog.QRCodeDialogFragment;
import com.elbenia.rili.ui.dialog.TimePickDialogFragment;
import com.elbenia.rili.utils.DensityUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

import static com.elbenia.rili.TestSupport.backend;
import static com.elbenia.rili.TestSupport.host;
import static com.elbenia.rili.TestSupport.idle;
import static com.elbenia.rili.TestSupport.launchStarted;
import static com.elbenia.rili.TestSupport.signIn;
import static com.elbenia.rili.TestSupport.waitFor;
import static com.elbenia.rili.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The masters and fate readings, ordering one (paid through the billing stand-in), the detail page
 * and the QR code dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept so tests can count and read recorded orders and store files for the
        // detail page.
        server = backend();
        app = RuntimeEnvironment.getApplication();
    }

    private static String row(ListView list, int position, int id) {
        // getView with a null convertView builds the row on its own, so rows can be read whether
        // or not the ListView has laid them out.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private static void choose(int item) {
        // Clicks the item at that index in the newest AlertDialog, then idles so the screen
        // applies the choice before the test reads it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /** The value view of the order's feature row. */
    private static TextView value(OrderSubmitActivity order, int row) {
        // Row indexes follow feature_container's children: for i01, 0 is 性别 and 1 is 出生时间.
        return (TextView) ((ViewGroup) order.findViewById(R.id.feature_container)).getChildAt(row).findViewById(R.id.feature_value);
    }

    private static OrderSubmitActivity openOrder(String itemId, int price) throws Exception {
        // The price is in hundredths: 1999 shows as ¥ 19.99 on the page.
        OrderSubmitActivity.start(host(), itemId, "详批一生", "", price);
        final OrderSubmitActivity order = launchStarted(OrderSubmitActivity.class);
        // The order screen loads its features first; content_layout only turns visible once they
        // arrived, so later row lookups have rows to find.
        waitFor(() -> order.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        return order;
    }

    @Test
    public void masterAugurListsTheFatesOrWithATitleTheMasters() throws Exception {
        // The plain start lists three fates under the default title and shows the album; the back
        // container finishes it.
        MasterAugurActivity.start(host());
        final MasterAugurActivity fates = launchStarted(MasterAugurActivity.class);
        final ListView list = (ListView) fates.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("八字精批", row(list, 0, R.id.fate_name));
        assertEquals("四柱八字，详批一生运程", row(list, 0, R.id.fate_intro));
        assertEquals(app.getString(R.string.historican_and_mastery), text(fates.getWindow().getDecorView(), R.id.title_text));
        assertEquals(View.VISIBLE, fates.findViewById(R.id.album).getVisibility());
        fates.findViewById(R.id.back_container).performClick();
        assertTrue(fates.isFinishing());

        // With a title and true, the screen lists two masters under that title and hides the
        // album.
        MasterAugurActivity.startWithTitle(host(), true, "问大师");
        final MasterAugurActivity masters = launchStarted(MasterAugurActivity.class);
        final ListView masterList = (ListView) masters.findViewById(R.id.list);
        waitFor(() -> masterList.getAdapter() != null);
        assertEquals(2, masterList.getAdapter().getCount());
        assertEquals("玄机子", row(masterList, 0, R.id.fate_name));
        assertEquals("问大师", text(masters.getWindow().getDecorView(), R.id.title_text));
        assertEquals(View.GONE, masters.findViewById(R.id.album).getVisibility());
    }

    @Test
    public void orderFillsItsFeaturesAndIsRecordedButStaysUnpaid() throws Exception {
        signIn("u04");
        OrderSubmitActivity order = openOrder("i01", 1999);
        View root = order.getWindow().getDecorView();
        assertEquals("八字精批", text(root, R.id.header_name));
        assertEquals("详批一生", text(root, R.id.page_title));
        assertEquals("¥ 19.99", text(root, R.id.page_price));
        LinearLayout rows = (LinearLayout) order.findViewById(R.id.feature_container);
        assertEquals(2, rows.getChildCount());
        assertEquals("性别", text(rows.getChildAt(0), R.id.feature_name));
        assertEquals("出生时间", text(rows.getChildAt(1), R.id.feature_name));

        order.findViewById(R.id.buy_button).performClick();
        // Buying with no gender chosen only shows the prompt toast.
        assertEquals("请先选择性别", ShadowToast.getTextOfLatestToast());

        value(order, 0).performClick();
        // Item 1 of the gender dialog gives 女.
        choose(1);
        assertEquals("女", value(order, 0).getText().toString());
        // DatePicker months count from 0, so month 1 is February: 2024-02-10 at 8 shows as the 公历
        // label.
        pickDate(order, 0, 2024, 1, 10, 8);
        assertEquals("公历2024年2月10日 8点", value(order, 1).getText().toString());
        // Choosing 阴历 for the same day at 21 relabels the row as 正月初一 21点.
        pickDate(order, 1, 2024, 1, 10, 21);
        assertEquals("阴历正月初一 21点", value(order, 1).getText().toString());

        // Orders recorded from here on are read at before and before + 1.
        int before = server.orders.size();
        order.findViewById(R.id.buy_button).performClick();
        // Payment item 0 records payWay wx; with no paid answer the screen toasts 支付未完成 and stays
        // open.
        choose(0);
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject wx = server.orders.get(before);
        assertEquals("wx", wx.getString("payWay"));
        assertEquals("u04", wx.getString("userId"));
        assertEquals("i01", wx.getString("itemId"));
        assertEquals(1999, wx.getInt("fee"));
        assertEquals("女", wx.getJSONObject("itemParam").getString("sex"));
        // Only the date part of the chosen birth time is sent as birth.
        assertEquals("2024-02-10", wx.getJSONObject("itemParam").getString("birth"));
        assertFalse(order.isFinishing());

        // Clearing the toast keeps the next wait from passing on the previous 支付未完成.
        ShadowToast.reset();
        order.findViewById(R.id.buy_button).performClick();
        choose(1);
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("alipay", server.orders.get(before + 1).getString("payWay"));
        assertFalse(order.isFinishing());
        // An unpaid order starts no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        order.findViewById(R.id.back_image).performClick();
        assertTrue(order.isFinishing());
    }

    /** Picks 公历 (0) or 阴历 (1) and then the date and hour for the order's row. */
    private static void pickDate(OrderSubmitActivity order, int calendar, int year, int month, int day, int hour) {
        // Always row 1, the birth-time row; the calendar dialog item comes first, then the picker
        // dialog.
        value(order, 1).performClick();
        choose(calendar);
        // The picker is found by type among the fragments, and its confirm is clicked after the
        // date and hour are set.
        for (android.support.v4.app.Fragment fragment : order.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TimePickDialogFragment) {
                View dialog = fragment.getView();
                ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month, day);
                ((TimePicker) dialog.findViewById(R.id.time_picker)).setHour(hour);
                dialog.findViewById(R.id.confirm).performClick();
            }
        }
        idle();
    }

    @Test
    public void aPaidOrderOpensPaySuccess() throws Exception {
        signIn("u05");
        // For i03 the first row offers aspects, and item 1 gives 事业.
        OrderSubmitActivity order = openOrder("i03", 999);
        value(order, 0).performClick();
        choose(1);
        int before = server.orders.size();
        // The paid answer is reset in finally, so a failing wait cannot leave later tests with
        // payments that report paid.
        PayService.answerPaid(true);
        try {
            order.findViewById(R.id.buy_button).performClick();
            choose(1);
            // peek leaves the started intent in place, so launchStarted can take
            // PaySuccessActivity from it.
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            PayService.answerPaid(false);
        }
        PaySuccessActivity success = launchStarted(PaySuccessActivity.class);
        assertTrue(order.isFinishing());
        assertEquals("事业", server.orders.get(before).getJSONObject("itemParam").getString("aspect"));
        assertEquals("alipay", server.orders.get(before).getString("payWay"));
        success.findViewById(R.id.back).performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void orderDetailShowsItsTitlePictureAndTextAndShares() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 75×40 PNG is written on the JVM side and stored on the server; its width tells the
        // loaded image apart from any placeholder.
        ImageIO.write(new BufferedImage(75, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        String picture = server.storeFile("/order/detail.png", png.toByteArray());
        OrderDetailActivity.start(host(), "i02", "姻缘合婚解读", picture, "两人八字相合，宜早定良缘。");
        final OrderDetailActivity detail = launchStarted(OrderDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertEquals(app.getString(R.string.activity_title_detail), text(root, R.id.title_text));
        assertEquals("姻缘合婚解读", text(root, R.id.page_title));
        assertEquals("两人八字相合，宜早定良缘。", text(root, R.id.content_text));
        final ImageView image = (ImageView) detail.findViewById(R.id.header_image);
        // The header image spans the screen width less 16dp.
        assertEquals(AppContext.getScreenWidth() - DensityUtils.dpToPx(16), image.getLayoutParams().width);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 75);

        detail.findViewById(R.id.right_image).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("姻缘合婚解读", share.getStringExtra("extra_page_title"));
        // The share intent carries the page title and a URL naming itemId=i02.
        assertTrue(share.getStringExtra("extra_share_url").contains("itemId=i02"));
        detail.findViewById(R.id.back_image).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void qrCodeDialogDrawsTheLinkAndBackClosesIt() throws Exception {
        String link = "http://127.0.0.1:18480/app/shareExt/share?itemId=i01";
        BaseActivity host = host();
        QRCodeDialogFragment dialog = QRCodeDialogFragment.newInstance(link);
        host.showDialog(dialog, "qr");
        idle();
        // The drawn bitmap's pixels are decoded back with ZXing; PURE_BARCODE suits an image that
        // holds only the code.
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.getView().findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals(link, new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());

        // The dialog's back view must remove the fragment tagged qr from the host.
        dialog.getView().findViewById(R.id.back).performClick();
        idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("qr"));
    }
}
