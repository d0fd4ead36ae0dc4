/*
 * Drives the almanac screens as a user would, with the backend running and u01 signed in: the day
 * reading and its date picker, the friend analysis, the five birth analyses and sharing, the
 * good-day ring, the event reminder with its alarm and notification, the star analysis tabs and
 * the personality page. Each screen is started from a bare host activity and taken with
 * launchStarted. Expected texts are computed by CalendarCore from the same birth time, so the
 * tests check that the screens show what the core computes.
 */
package com.elbenia.rili.ui.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.bean.EventItem;
import com.elbenia.rili.core.CalendarCore;
import com.elbenia.rili.db.EventDao;
import com.elbenia.rili.service.YSRLService;
import com.elbenia.rili.ui.fragment.EventListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.elbenia.rili.TestSupport.backend;
import static com.elbenia.rili.TestSupport.host;
import static com.elbenia.rili.TestSupport.idle;
import static com.elbenia.rili.TestSupport.launchStarted;
import static com.elbenia.rili.TestSupport.signIn;
import static com.elbenia.rili.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The almanac screens, for a signed-in user with a birth time (u01, a girl born 1992-03-15 08:30).
 */
@RunWith(RobolectricTestRunner.class)
public class AlmanacTest {
    private Application app;
    /**
     * Read in setUp after signIn, so it is the birth time of the user the server returned.
     */
    private DateTime birth;

    @Before
    public void setUp() throws Exception {
        backend();
        signIn("u01");
        app = RuntimeEnvironment.getApplication();
        birth = new DateTime(AppContext.user.birthTime);
    }

    private static DateTime days(int days) {
        // The 24L makes the product long, so day counts cannot overflow int; days(40) is 40 × 86
        // 400 000 ms from now with the time of day kept, and days(-2) lies in the past.
        return new DateTime(System.currentTimeMillis() + days * 24L * 60 * 60 * 1000);
    }

    /** Picks the date (and time) in the picker dialog the screen shows, and confirms. */
    private static void pick(BaseActivity activity, DateTime date) {
        // Idling first lets the dialog fragment attach and create its view before the fragments
        // are searched.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a TimePickDialogFragment is filled in; when none is attached, nothing is picked
            // or confirmed.
            if (fragment instanceof com.elbenia.rili.ui.dialog.TimePickDialogFragment) {
                View dialog = fragment.getView();
                ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(date.year, date.month, date.day);
                ((TimePicker) dialog.findViewById(R.id.time_picker)).setHour(date.hour);
                ((TimePicker) dialog.findViewById(R.id.time_picker)).setMinute(date.minute);
                // Confirming hands the date to the screen through the dialog's own click handler,
                // as a tap would.
                dialog.findViewById(R.id.confirm).performClick();
            }
        }
    }

    @Test
    public void dayReadingIsASentenceARowAndFollowsThePickedDate() {
        HomeDetailActivity.launch(host());
        HomeDetailActivity today = launchStarted(HomeDetailActivity.class);
        ListView rows = (ListView) today.findViewById(R.id.list_view);
        // One list row per sentence is expected; split removes the closing 。, so it is added back
        // before comparing the first row.
        String reading = CalendarCore.getDayDescription(new DateTime(), birth, false);
        assertEquals(reading.split("。").length, rows.getAdapter().getCount());
        assertEquals(reading.split("。")[0] + "。", text(rows.getAdapter().getView(0, null, rows), R.id.text));

        // The pick button opens a platform DatePickerDialog rather than the fragment, so it is
        // driven through its own API and positive button.
        today.findViewById(R.id.btn_pick).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DateTime other = days(40);
        picker.updateDate(other.year, other.month, other.day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Picking starts a new HomeDetailActivity for the chosen date, and the first screen
        // finishes, as the isFinishing check below shows.
        HomeDetailActivity picked = launchStarted(HomeDetailActivity.class);
        ListView pickedRows = (ListView) picked.findViewById(R.id.list_view);
        assertEquals(CalendarCore.getDayDescription(other, birth, false).split("。")[0] + "。",
                text(pickedRows.getAdapter().getView(0, null, pickedRows), R.id.text));
        assertTrue(today.isFinishing());
    }

    @Test
    public void friendAnalysisNeedsABirthdayThenOpensTheAnalysis() {
        AnalysisActivity.launch(host());
        AnalysisActivity analysis = launchStarted(AnalysisActivity.class);
        // Without a birthday the button only shows the pick_birthday_tip toast.
        analysis.findViewById(R.id.analysis_btn).performClick();
        assertEquals(app.getString(R.string.pick_birthday_tip), ShadowToast.getTextOfLatestToast());

        analysis.findViewById(R.id.gender_in).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the gender list is 男, as the label then shows.
        shadowOf(sex).clickOnItem(0);
        assertEquals("男", text(analysis.getWindow().getDecorView(), R.id.gender_text));

        analysis.findViewById(R.id.birth_in).performClick();
        DateTime friend = new DateTime(0L);
        friend.year = 1990;
        // Month 6 is July, since DateTime months count from 0.
        friend.month = 6;
        friend.day = 21;
        friend.hour = 14;
        friend.minute = 37;
        pick(analysis, friend);
        assertEquals(friend.toCHMinString(), text(analysis.getWindow().getDecorView(), R.id.birthday_text));
        analysis.findViewById(R.id.analysis_btn).performClick();
        AnalysisResultDetailsActivity result = launchStarted(AnalysisResultDetailsActivity.class);
        assertEquals(app.getString(R.string.analysis_of_boy), text(result.getWindow().getDecorView(), R.id.main_title));
        // The expected text uses the birthday the screen stored, not the local friend object.
        assertEquals(CalendarCore.getFirstAnalysis(analysis.birthday), text(result.getWindow().getDecorView(), R.id.description_text));
    }

    @Test
    public void eachOfTheFiveAnalysesShowsAndShares() {
        String[] expected = {CalendarCore.getFirstAnalysis(birth), CalendarCore.getSecondAnalysis(birth),
                CalendarCore.getThirdAnalysis(birth), CalendarCore.getFourthAnalysis(birth), CalendarCore.getFifthAnalysis(birth)};
        for (int i = 0; i < 5; i++) {
            // Each call passes the analysis number i, the birth, a share text, a title and the
            // flag true; the checks below show how the first three reach the screen.
            AnalysisResultDetailsActivity.launch(host(), i, birth, "分享" + i, "分析" + i, true);
            AnalysisResultDetailsActivity result = launchStarted(AnalysisResultDetailsActivity.class);
            View root = result.getWindow().getDecorView();
            assertEquals(expected[i], text(root, R.id.description_text));
            assertEquals("分析" + i, text(root, R.id.main_title));
            assertEquals("分享" + i, text(root, R.id.share_content));
        }
        // Guards against all five analyses giving the same text, which would let the loop pass
        // even with a wrong number.
        assertNotEquals(expected[0], expected[1]);
        AnalysisResultDetailsActivity.launch(host(), 0, birth, "分享", "分析", true);
        launchStarted(AnalysisResultDetailsActivity.class).findViewById(R.id.analysis_share_btn).performClick();
        ShareActivity share = launchStarted(ShareActivity.class);
        // The share screen starts the system chooser, which its own shadow records.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
    }

    @Test
    public void goodDaysOfTheEventFollowTheDateAndTurnThePointers() {
        CalendarGoodDay.start(host());
        CalendarGoodDay goodDay = launchStarted(CalendarGoodDay.class);
        View root = goodDay.getWindow().getDecorView();
        ((ViewGroup) goodDay.findViewById(R.id.circle_menu)).getChildAt(1).performClick();
        idle();
        EventListFragment events = (EventListFragment) goodDay.getSupportFragmentManager().findFragmentById(R.id.calendar_gd_frag_container);
        ListView days = (ListView) events.getView();
        assertTrue(days.getAdapter().getCount() > 0);
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            assertTrue(CalendarCore.isGoodDay((DateTime) days.getAdapter().getItem(i), 1));
        }
        assertEquals(app.getString(R.string.good_day_event, "开张"), text(root, R.id.cmenu_center_event));

        // The current month is the earliest the screen allows; going left from it only shows
        // month_passed_tip.
        goodDay.findViewById(R.id.cmenu_arrow_left).performClick();
        assertEquals(app.getString(R.string.month_passed_tip), ShadowToast.getTextOfLatestToast());
        goodDay.findViewById(R.id.cmenu_arrow_right).performClick();
        DateTime next = new DateTime();
        // Setting day 1 before month++ stops a day such as 31 from running past the end of a
        // shorter next month.
        next.day = 1;
        next.month++;
        assertEquals(new DateTime(next.getTime()).toCHMonthString(), text(root, R.id.cmenu_center_label));
        DateTime first = (DateTime) days.getAdapter().getItem(0);
        assertTrue(CalendarCore.getDateIndex(first) >= CalendarCore.getDateIndex(new DateTime()) + 20);

        // Tapping a listed good day starts an animation on the pointer.
        days.performItemClick(days.getChildAt(0), 0, 0);
        assertNotNull(goodDay.findViewById(R.id.cmenu_pointer_x).getAnimation());

        goodDay.findViewById(R.id.cmenu_arrow_left).performClick();
        assertEquals(new DateTime().toCHMonthString(), text(root, R.id.cmenu_center_label));
        // Reset clears the earlier toast, so the next check sees only a toast from this click.
        ShadowToast.reset();
        goodDay.findViewById(R.id.cmenu_arrow_left).performClick();
        assertEquals(app.getString(R.string.month_passed_tip), ShadowToast.getTextOfLatestToast());

        // 结婚, the 12th of 21, is turned from the bottom of the ring to its top, then tapped there.
        ViewGroup ring = (ViewGroup) goodDay.findViewById(R.id.circle_menu);
        // Eleven item steps of 360 / 21 ≈ 17.14° each make about -188.57°, an anticlockwise turn;
        // the finger starts at -90°, the top of the ring, since screen y grows downward.
        double turn = -360.0 * 11 / 21;
        touch(ring, MotionEvent.ACTION_DOWN, -90);
        // Twenty MOVE events of about 9.43° each let the ring follow the finger in small steps
        // rather than one jump.
        for (int step = 1; step <= 20; step++) {
            touch(ring, MotionEvent.ACTION_MOVE, -90 + turn * step / 20);
        }
        touch(ring, MotionEvent.ACTION_UP, -90 + turn);
        // Measuring and laying out again applies the new angle to the children, so their positions
        // can be read.
        ring.measure(0, 0);
        ring.layout(ring.getLeft(), ring.getTop(), ring.getRight(), ring.getBottom());
        View wedding = ring.getChildAt(11);
        // Item 11 must be centred horizontally within 2 px and touch the top edge.
        assertEquals(ring.getWidth() / 2, (wedding.getLeft() + wedding.getRight()) / 2, 2);
        assertEquals(0, wedding.getTop());
        // Turning alone selects nothing: the title still reads 开张.
        assertEquals(app.getString(R.string.good_day_event, "开张"), text(root, R.id.cmenu_center_event));
        // A tap at the top with no movement in between selects the item under it.
        touch(ring, MotionEvent.ACTION_DOWN, -90);
        touch(ring, MotionEvent.ACTION_UP, -90);
        idle();
        assertEquals(app.getString(R.string.good_day_event, "结婚"), text(root, R.id.cmenu_center_event));
    }

    /** A finger on the ring at an angle (degrees, clockwise from the right), among its items. */
    private static void touch(View ring, int action, double degrees) {
        // A radius of 0.43 of the width puts the finger on the ring of items, and the centre is
        // used for both axes, so the ring is taken as square; with a width of 400, -90° gives
        // (200, 28).
        double centre = ring.getWidth() / 2.0, radius = ring.getWidth() * 0.43;
        // Down time, event time and meta state are 0; only the action and the position matter to
        // the ring.
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) (centre + radius * Math.cos(Math.toRadians(degrees))),
                (float) (centre + radius * Math.sin(Math.toRadians(degrees))), 0));
    }

    @Test
    public void reminderIsSavedWithItsAlarmThenCancelled() {
        // Opened for three days ahead with item 3, so the title field is prefilled with
        // ACTION_ARRAY[3].
        EventRemindActivity.launch(host(), days(3), 3);
        EventRemindActivity remind = launchStarted(EventRemindActivity.class);
        assertEquals(EventItem.ACTION_ARRAY[3], ((EditText) remind.findViewById(R.id.event_item_title)).getText().toString());
        ((EditText) remind.findViewById(R.id.description_text)).setText("看新房");
        remind.findViewById(R.id.title_row).performClick();
        // A time two days in the past is refused with toast_time_failed, and the reminder keeps
        // the date it was launched with.
        pick(remind, days(-2));
        assertEquals(app.getString(R.string.toast_time_failed), ShadowToast.getTextOfLatestToast());
        remind.findViewById(R.id.more_in).performClick();
        // more_in starts another screen carrying the reminder's date as the "extra_parcel"
        // parcelable; a matching year string with days(3) shows the refused pick left the date
        // alone.
        assertEquals(days(3).toYearString(), ((DateTime) shadowOf(remind).getNextStartedActivity().getParcelableExtra("extra_parcel")).toYearString());
        DateTime when = days(5);
        remind.findViewById(R.id.title_row).performClick();
        pick(remind, when);
        assertEquals(when.toMinString(), text(remind.getWindow().getDecorView(), R.id.time_text));
        // Saving stores the event, schedules one alarm and finishes the screen.
        remind.findViewById(R.id.save_btn).performClick();
        assertTrue(remind.isFinishing());

        List<EventItem> saved = EventDao.findAll();
        assertEquals(1, saved.size());
        assertEquals("看新房", saved.get(0).context);
        AlarmManager alarms = (AlarmManager) app.getSystemService(AlarmManager.class);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The alarm's PendingIntent holds the intent YSRLService receives; running it through the
        // service, as the alarm firing would, must post one notification.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildIntentService(YSRLService.class, fired).handleIntent();
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).size());

        EventRemindActivity.launch(host(), saved.get(0));
        EventRemindActivity again = launchStarted(EventRemindActivity.class);
        ((android.widget.CompoundButton) again.findViewById(R.id.cancel_switch)).setChecked(true);
        again.findViewById(R.id.save_btn).performClick();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(EventDao.findAll().get(0).mIsCancel);

        // saved again as it is, the cancelled reminder stays cancelled
        EventRemindActivity.launch(host(), EventDao.findAll().get(0));
        // Saving a cancelled reminder unchanged must not schedule its alarm again.
        launchStarted(EventRemindActivity.class).findViewById(R.id.save_btn).performClick();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(EventDao.findAll().get(0).mIsCancel);
    }

    @Test
    public void starAnalysisShowsTheBirthDatesAndEachTab() {
        StarAnalysisActivity.start(host());
        StarAnalysisActivity star = launchStarted(StarAnalysisActivity.class);
        View root = star.getWindow().getDecorView();
        assertEquals(CalendarCore.getSolarDateText(birth), text(root, R.id.solar_text));
        assertEquals(CalendarCore.getLunarDateText(birth), text(root, R.id.lunar_text));
        // The first child of the tab list holds the tabs; a tab is 64 dp wide, compared here in
        // pixels through the screen density, within 1 px.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) star.findViewById(R.id.include_tab_list_view)).getChildAt(0);
        assertEquals(64 * star.getResources().getDisplayMetrics().density, tabs.getChildAt(0).getWidth(), 1);
        // Each of the eight tabs shows getStarAnalysis for its own index.
        for (int i = 0; i < 8; i++) {
            tabs.getChildAt(i).performClick();
            assertEquals(CalendarCore.getStarAnalysis(birth, i), text(root, R.id.text_analysis));
        }
    }

    @Test
    public void personalityPageShowsTheUsersPersonality() {
        PersonalityActivity.start(host());
        PersonalityActivity personality = launchStarted(PersonalityActivity.class);
        View root = personality.getWindow().getDecorView();
        // The first tab shows section 0 and the weakness tab section 2 of getPersonality.
        assertEquals(CalendarCore.getPersonality(birth, false, 0), text(root, R.id.personality_text));
        personality.findViewById(R.id.tab_weakness).performClick();
        assertEquals(CalendarCore.getPersonality(birth, false, 2), text(root, R.id.personality_text));

        // turned, the screen keeps its one page
        PersonalityActivity turned = Robolectric.buildActivity(PersonalityActivity.class).setup().recreate().get();
        // recreate rebuilds the activity as a configuration change does; exactly one fragment
        // means the restored page was not added a second time.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    }
}
