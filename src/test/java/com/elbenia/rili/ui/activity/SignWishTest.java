/*
 * Covers the daily sign-in screen and the wish list of readings: signing for the day, falling back
 * to the login chooser when nobody is signed in, sending character and palm readings, and showing
 * answers and like or dislike feedback. Readings and answers are seeded straight through post(...)
 * and backend(), so a test can open a screen that already has data. The helpers open screens, find
 * the month being shown, confirm whatever dialog fragment is up, and feed a generated picture back
 * as a gallery result. After each user action the test waits on the screen, then reads the stored
 * record back from the backend.
 */
package com.elbenia.rili.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elbenia.rili.AppConfig;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.ui.fragment.WishFragment;
import com.elbenia.rili.ui.fragment.WishListFragment;
import com.elbenia.rili.ui.fragment.WishListViewPagerFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.elbenia.rili.TestSupport.backend;
import static com.elbenia.rili.TestSupport.host;
import static com.elbenia.rili.TestSupport.idle;
import static com.elbenia.rili.TestSupport.launchStarted;
import static com.elbenia.rili.TestSupport.post;
import static com.elbenia.rili.TestSupport.signIn;
import static com.elbenia.rili.TestSupport.waitFor;
import static com.elbenia.rili.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily sign-in and the wishes: character and palm readings, each test with a user of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SignWishTest {
    /**
     * Robolectric's application, used for shared preferences, popups, started activities and
     * string resources.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend();
        app = RuntimeEnvironment.getApplication();
    }

    /** The sign-in screen, once the user's state has loaded. */
    private SignActivity openSign() throws Exception {
        SignActivity sign = openSignAnonymous();
        final TextView dayTip = (TextView) sign.findViewById(R.id.day_tip);
        // The day tip stays empty until the user's state has loaded, so non-empty text is the
        // signal to go on.
        waitFor(() -> dayTip.getText().length() > 0);
        return sign;
    }

    private SignActivity openSignAnonymous() {
        SignActivity.goToPage(host());
        SignActivity sign = launchStarted(SignActivity.class);
        // Taps the guide image once before returning, so every test starts from the screen after
        // that tap.
        sign.findViewById(R.id.guide_img).performClick();
        return sign;
    }

    private static WishListFragment currentMonth(WishListActivity wishes) {
        // The pager fragment sits in body_fragment, and its current fragment is the month being
        // shown, which changes with setCurrentTab.
        WishListViewPagerFragment pager = (WishListViewPagerFragment) wishes.getSupportFragmentManager()
                .findFragmentById(R.id.body_fragment);
        return (WishListFragment) pager.getCurrentFragment();
    }

    private WishListActivity openWishes(int mode) {
        WishListActivity.goToPage(host(), mode);
        return launchStarted(WishListActivity.class);
    }

    /** The month's first reading, once the page has loaded. */
    private static View firstWish(final WishListActivity wishes) throws Exception {
        // Both the current fragment and its view must exist, because either can be null before the
        // first page loads.
        waitFor(() -> wishes.getCurrentFragment() != null && wishes.getCurrentFragment().getView() != null);
        return wishes.getCurrentFragment().getView();
    }

    private static void confirm(Activity activity) {
        // Runs pending work so a dialog fragment that was just requested has been added before the
        // search.
        idle();
        DialogFragment dialog = null;
        // The last DialogFragment found is kept; if there is none, dialog stays null and the click
        // throws, which fails the test.
        for (Fragment fragment : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = (DialogFragment) fragment;
            }
        }
        dialog.getView().findViewById(R.id.confirm).performClick();
    }

    private String addReading(String userId, String word) throws Exception {
        // Seeds a type=0 reading with a fixed askSth and returns its dtId, which answers are later
        // attached to; word must already be URL-encoded.
        return post("app/div/addMsg", "userId=" + userId + "&type=0&word=" + word + "&askSth=%E8%B4%A2%E8%BF%90").getString("dtId");
    }

    @Test
    public void signingFillsTheBottleOnceADayAndAnonymousUsersSignInFirst() throws Exception {
        signIn("u07");
        final SignActivity sign = openSign();
        // u07 starts with five days to go, and the title shows the current year.
        assertEquals("继续签到\n5天即可测字", text(sign.getWindow().getDecorView(), R.id.day_tip));
        assertEquals(new DateTime().toYearString(), text(sign.getWindow().getDecorView(), R.id.title_txt));

        // Tapping the star signs for today: the first liquid level appears, the days left drop
        // from 5 to 4, and signTimes becomes 1.
        sign.findViewById(R.id.wish_star).performClick();
        waitFor(() -> sign.findViewById(R.id.liquid_first).getVisibility() == View.VISIBLE);
        assertEquals("继续签到\n4天即可测字", text(sign.getWindow().getDecorView(), R.id.day_tip));
        assertEquals(1, post("app/sign/flushSign", "userId=u07").getJSONObject("sign").getInt("signTimes"));

        // A second tap on the same day only shows sign_tip.
        sign.findViewById(R.id.wish_star).performClick();
        assertEquals(View.VISIBLE, sign.findViewById(R.id.sign_tip).getVisibility());

        // Clearing the rili preferences and running onCreate again drops the signed-in user, so
        // the star tap opens the login chooser.
        app.getSharedPreferences("rili", 0).edit().clear().commit();
        app.onCreate();
        openSignAnonymous().findViewById(R.id.wish_star).performClick();
        final LoginChooserActivity login = launchStarted(LoginChooserActivity.class);
        final android.widget.ListView users = (android.widget.ListView) login.findViewById(R.id.list);
        waitFor(() -> users.getAdapter() != null);
        // Position 1 in the chooser signs in as u02 and finishes the chooser.
        users.performItemClick(null, 1, 1);
        assertTrue(login.isFinishing());
        assertEquals("u02", com.elbenia.rili.AppContext.userId);
    }

    @Test
    public void wishListShowsTheMonthsReadingsTheEmptyViewOrTheFailure() throws Exception {
        signIn("u08");
        addReading("u08", "%E7%A6%8F");
        SignActivity sign = openSign();
        // right_btn opens the wish list in mode 0, and the first reading there shows the word
        // seeded above.
        sign.findViewById(R.id.right_btn).performClick();
        final WishListActivity wishes = launchStarted(WishListActivity.class);
        assertEquals(0, wishes.getIntent().getIntExtra("extra_mode", -1));
        assertEquals("福", text(firstWish(wishes), R.id.enter_text));

        // Month 3 gives 9 and month 8 gives 2; the six-month offset lands on a tab other than the
        // one holding this month's reading.
        int otherMonth = (new DateTime().month + 6) % 12;
        wishes.setCurrentTab(otherMonth);
        idle();
        final View other = currentMonth(wishes).getView();
        waitFor(() -> other.findViewById(R.id.empty_lay).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.empty_wish), text(other, R.id.empty_tip));

        String server = AppConfig.apiUrl;
        // apiUrl points at a local address, and the wait below expects the request-failure tip;
        // the finally block puts the real server back so later steps and tests are unaffected.
        AppConfig.apiUrl = "http://127.0.0.1:1/";
        try {
            final View failed = currentMonth(openWishes(0)).getView();
            waitFor(() -> app.getString(R.string.http_request_failure).equals(text(failed, R.id.empty_tip)));
        } finally {
            AppConfig.apiUrl = server;
        }
    }

    @Test
    public void characterReadingIsSentOnceConfirmed() throws Exception {
        signIn("u09");
        // Mode 21 opens the page where a character is entered.
        final WishListActivity wishes = openWishes(21);
        final View wish = firstWish(wishes);
        // Confirming without a character only shows a toast, and the backend still holds no
        // reading.
        wish.findViewById(R.id.text_confirm).performClick();
        assertEquals("未填写要测的字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, post("app/div/findDivinationTestFontList", "userId=u09&page=1&rows=10&date=" + new DateTime().toMonthString())
                .getJSONArray("divinations").length());

        ((EditText) wish.findViewById(R.id.enter_text)).setText("福");
        wish.findViewById(R.id.enter_text_type_lay).performClick();
        // Picks the first entry in the category popup; the askSth stored later must equal the type
        // this leaves on screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cate_pop_item_tv).performClick();
        wish.findViewById(R.id.text_confirm).performClick();
        // The send goes out only after the confirmation dialog is accepted.
        confirm(wishes);
        waitFor(() -> text(wish, R.id.enter_text_tip).trim().equals("已测的字"));
        JSONArray sent = post("app/div/findDivinationTestFontList", "userId=u09&page=1&rows=10&date=" + new DateTime().toMonthString())
                .getJSONArray("divinations");
        assertEquals("福", sent.getJSONObject(0).getString("word"));
        assertEquals(text(wish, R.id.enter_text_type), sent.getJSONObject(0).getString("askSth"));
        // Once sent, the confirm button turns INVISIBLE rather than GONE, and the tip appears.
        assertEquals(View.INVISIBLE, wish.findViewById(R.id.text_confirm).getVisibility());
        assertEquals(View.VISIBLE, wish.findViewById(R.id.tip).getVisibility());
    }

    private Intent pickedPicture(String name) throws Exception {
        File picture = new File(app.getCacheDir(), name);
        // Writes a blank 60 by 80 PNG into the cache directory, so the picked file is a real
        // image.
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", picture);
        return new Intent().setData(Uri.fromFile(picture));
    }

    private void choosePicture(WishListActivity wishes, View slot, String name) throws Exception {
        slot.performClick();
        idle();
        for (Fragment fragment : wishes.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                fragment.getView().findViewById(R.id.gallery).performClick();
            }
        }
        // The gallery choice starts an activity for result; that request is answered with
        // RESULT_OK and the generated file's Uri.
        Intent pick = shadowOf(wishes).getNextStartedActivityForResult().intent;
        shadowOf(wishes).receiveResult(pick, Activity.RESULT_OK, pickedPicture(name));
    }

    @Test
    public void palmReadingUploadsBothPicturesAndSends() throws Exception {
        signIn("u10");
        // Signs u10 for the day through the backend before the palm page opens.
        post("app/sign/signByUserId", "userId=u10");
        final WishListActivity wishes = openWishes(22);
        final View wish = firstWish(wishes);
        wish.findViewById(R.id.hand_confirm).performClick();
        // With nothing uploaded, the first check that fails is the left-hand picture.
        assertEquals("请上传左手图片", ShadowToast.getTextOfLatestToast());

        choosePicture(wishes, wish.findViewById(R.id.upload_left), "left.png");
        choosePicture(wishes, wish.findViewById(R.id.upload_right), "right.png");
        // The birthday picker opens as a dialog fragment, accepted through confirm.
        wish.findViewById(R.id.birthday).performClick();
        confirm(wishes);
        wish.findViewById(R.id.enter_hand_type_lay).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cate_pop_item_tv).performClick();
        wish.findViewById(R.id.hand_confirm).performClick();
        confirm(wishes);

        // The confirm button leaves VISIBLE once the reading has been sent.
        waitFor(() -> wish.findViewById(R.id.hand_confirm).getVisibility() != View.VISIBLE);
        JSONObject sent = post("app/div/findDivinationTestPalmList", "userId=u10&page=1&rows=10&date=" + new DateTime().toMonthString())
                .getJSONArray("divinations").getJSONObject(0);
        // The uploaded left picture is stored under apiUrl plus files/, and fetching it returns
        // HTTP 200.
        assertTrue(sent.getString("leftUrl").startsWith(AppConfig.apiUrl + "files/"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(sent.getString("leftUrl")).openConnection()).getResponseCode());
        assertEquals(text(wish, R.id.enter_hand_type), sent.getString("askSth"));
    }

    @Test
    public void answersShowAsTextPictureOrAudio() throws Exception {
        signIn("u11");
        // Sixteen zero bytes stand as the audio file; the returned URL is used both for the answer
        // and for the media player's registration.
        String audio = backend().storeFile("/answer.mp3", new byte[16]);
        // The answer types used here are 2 for audio, 1 for a picture and 0 for text.
        backend().answer(addReading("u11", "%E5%AE%89"), 2, audio);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        backend().answer(addReading("u11", "%E5%BA%B7"), 1, backend().storeFile("/answer.png", png.toByteArray()));
        backend().answer(addReading("u11", "%E5%90%89"), 0, "上上签，诸事顺遂");
        // Registers the audio source with Robolectric's media player, with a 1000 ms duration and
        // no preparation delay, so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
        WishListActivity wishes = openWishes(1);
        firstWish(wishes);
        WishListFragment month = currentMonth(wishes);

        // Index 0 holds the reading added last, the text answer, then the picture and then the
        // audio, so the month lists newest first.
        View text = month.getSelectedFragment(0).getView();
        assertEquals("上上签，诸事顺遂", text(text, R.id.content));
        assertEquals(View.VISIBLE, text.findViewById(R.id.content).getVisibility());
        assertEquals(View.VISIBLE, month.getSelectedFragment(1).getView().findViewById(R.id.image).getVisibility());
        final View sound = month.getSelectedFragment(2).getView();
        assertEquals(View.VISIBLE, sound.findViewById(R.id.play_lay).getVisibility());
        sound.findViewById(R.id.play_lay).performClick();
        // Playing the audio starts an animation on the dish view.
        waitFor(() -> sound.findViewById(R.id.dish).getAnimation() != null);
    }

    @Test
    public void likeSharesAndDislikeThanks() throws Exception {
        signIn("u12");
        String first = addReading("u12", "%E7%88%B1");
        backend().answer(first, 0, "良缘天定");
        WishListActivity wishes = openWishes(1);
        View wish = firstWish(wishes);
        wish.findViewById(R.id.like).performClick();
        // The share screen starts only after the like is handled, hence the wait for a started
        // activity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ShareActivity share = launchStarted(ShareActivity.class);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text ends with this reading's dtId.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("&dtId=" + first));
        // isLike is 1 after a like and becomes 2 after a dislike.
        assertEquals(1, post("app/div/findDivinationTestFontList", "userId=u12&page=1&rows=10&date=" + new DateTime().toMonthString())
                .getJSONArray("divinations").getJSONObject(0).getInt("isLike"));

        wish.findViewById(R.id.dislike).performClick();
        waitFor(() -> "谢谢反馈，我们会更努力的".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, post("app/div/findDivinationTestFontList", "userId=u12&page=1&rows=10&date=" + new DateTime().toMonthString())
                .getJSONArray("divinations").getJSONObject(0).getInt("isLike"));
    }

    @Test
    public void palmIconOpensThePalmPageOrTellsTheDaysLeft() throws Exception {
        signIn("u13");
        SignActivity sign = openSign();
        // With no palm reading yet, the icon opens the palmistry web page at BASE_URL.
        sign.findViewById(R.id.inferring_hand).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(YSRLWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppConfig.BASE_URL + "app/shareExt/myPalmistry", web.getStringExtra("extra_url"));

        post("app/sign/signByUserId", "userId=u13");
        // A one-byte file is stored so the palm reading's leftUrl and rightUrl exist.
        backend().storeFile("/l.jpg", new byte[1]);
        post("app/div/addMsg", "userId=u13&type=1&askSth=a&leftUrl=/l.jpg&rightUrl=/l.jpg&birthday=1990-01-01");
        sign = openSign();
        sign.findViewById(R.id.inferring_hand).performClick();
        // After a palm reading, the icon instead shows the days left before the next one: 30.
        assertEquals("距离下次测手相\n还有30天!", text(sign.getWindow().getDecorView(), R.id.inferring_hand_time));
    }
}
