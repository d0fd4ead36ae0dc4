/*
 * Robolectric tests that drive ToolActivity, and the dream and ZhouYi detail screens it opens,
 * only through their views. Each test starts from the instance that setUp launches via goToPage,
 * or builds its own. It then clicks tab titles, grid items or the search icon and checks the pager
 * page, tab colours, search tip, grid contents and toasts. Search and detail answers arrive later,
 * so those checks poll with waitFor instead of asserting at once. The one test that changes
 * AppConfig.apiUrl puts it back in a finally block, so later tests reach the usual server.
 */
package com.elbenia.rili.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elbenia.rili.AppConfig;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.Dream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.elbenia.rili.TestSupport.backend;
import static com.elbenia.rili.TestSupport.host;
import static com.elbenia.rili.TestSupport.idle;
import static com.elbenia.rili.TestSupport.launchStarted;
import static com.elbenia.rili.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tools screens: dream lookup, fengshui and wuxing, from ToolActivity.goToPage.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolActivityTest {
    private Application app;
    private ToolActivity activity;

    @Before
    public void setUp() throws Exception {
        // backend() runs before anything is launched, so what it sets up is in place when the
        // activity starts.
        backend();
        app = RuntimeEnvironment.getApplication();
        // goToPage only sends its intent from host(); launchStarted then returns the ToolActivity
        // that intent started, so every test also goes through goToPage.
        ToolActivity.goToPage(host());
        activity = launchStarted(ToolActivity.class);
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * The tabs array must list the titles in page order (0, 1, 2). For selected = 1, fengshui must
     * be blue1 while dream and wuxing are white, and the pager must show page 1.
     */
    private void assertSelected(int selected) {
        int[] tabs = {R.id.dream, R.id.fengshui, R.id.wuxing};
        assertEquals(selected, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(app.getResources().getColor(i == selected ? R.color.blue1 : R.color.white), text(tabs[i]).getCurrentTextColor());
        }
    }

    /**
     * The search only starts on the icon click and its answer comes back later, so callers wait
     * for the tip text before checking the grid.
     */
    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.dream_search)).setText(keyword);
        activity.findViewById(R.id.search_icon).performClick();
    }

    private GridView grid() {
        return (GridView) activity.findViewById(R.id.dream_grid);
    }

    @Test
    public void turnedScreenKeepsOnePager() {
        // After recreate(), exactly one fragment must be in the manager, so the pager fragment is
        // not added a second time when the activity is rebuilt.
        ToolActivity turned = Robolectric.buildActivity(ToolActivity.class).setup().recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void titlesSwitchPagesAndBackCloses() {
        assertSelected(0);
        text(R.id.fengshui).performClick();
        // idle() lets posted main-looper work run before the page and colours are read.
        idle();
        assertSelected(1);
        text(R.id.wuxing).performClick();
        idle();
        assertSelected(2);
        text(R.id.dream).performClick();
        idle();
        assertSelected(0);
        activity.findViewById(R.id.go_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extraPositionIsThePageShown() {
        // Position 2 is the wuxing page, which is never the default page 0 that setUp's launch
        // shows.
        Intent intent = new Intent(app, ToolActivity.class).putExtra("extra_position", 2);
        activity = Robolectric.buildActivity(ToolActivity.class, intent).setup().visible().get();
        idle();
        assertSelected(2);
    }

    @Test
    public void searchListsMatchesAndTellsWhenNoneMatch() throws Exception {
        search("大火");
        // The tip changes only when the answer has been shown, so after this wait the grid holds
        // the two matches and the error view is hidden.
        waitFor(() -> text(R.id.search_tip).getText().toString().equals("与【大火】有关的梦境"));
        assertEquals(2, grid().getAdapter().getCount());
        assertEquals("梦见大火", ((Dream) grid().getAdapter().getItem(0)).content);
        assertEquals(View.GONE, activity.findViewById(R.id.search_error).getVisibility());

        // A keyword with no match changes the tip to the not-found text and shows search_error.
        search("飞机");
        waitFor(() -> text(R.id.search_tip).getText().toString().equals("没有找到与【飞机】有关的梦境"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_error).getVisibility());
    }

    @Test
    public void presetKeywordIsSearchedAndMatchOpensItsDetail() throws Exception {
        // Before any search the grid holds preset keywords; clicking item 4 searches its keyword,
        // and clicking item 0 of the results then opens that dream's detail.
        grid().performItemClick(null, 4, 4);
        waitFor(() -> text(R.id.search_tip).getText().toString().equals("与【老房子】有关的梦境"));

        grid().performItemClick(null, 0, 0);
        DreamDetailActivity detail = launchStarted(DreamDetailActivity.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.dream_title)).getText().toString().equals("梦见老房子"));
        assertTrue(((TextView) detail.findViewById(R.id.dream_content)).getText().toString().startsWith("梦见老房子，表示思念故乡"));
    }

    @Test
    public void serverNotAnsweringBringsBackThePresets() throws Exception {
        search("吵架");
        // This first search leaves two results in the grid, so the later count of 9 proves the
        // presets were put back.
        waitFor(() -> grid().getAdapter().getCount() == 2);
        String server = AppConfig.apiUrl;
        // Requests now go to an address where no server answers, so the next search fails.
        AppConfig.apiUrl = "http://127.0.0.1:1/";
        try {
            search("分手");
            // The finally block restores the address even when waitFor throws, so the other tests
            // keep their server.
            waitFor(() -> app.getString(R.string.http_request_failure).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppConfig.apiUrl = server;
        }
        // After the failure, the tip reads hot_search again and the grid holds the 9 presets,
        // starting with 水.
        assertEquals(app.getString(R.string.hot_search), text(R.id.search_tip).getText().toString());
        assertEquals(9, grid().getAdapter().getCount());
        assertEquals("水", ((Dream) grid().getAdapter().getItem(0)).content);
    }

    @Test
    public void detailShowsTheServersFailureMessage() throws Exception {
        // The id nothing has no dream, and the failure text sent by the server is shown as the
        // toast.
        DreamDetailActivity.goToPage(host(), "nothing");
        launchStarted(DreamDetailActivity.class);
        waitFor(() -> "没有找到这个梦境".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineDetailShowsTheFailureToast() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no active network the toast is already there when launchStarted returns, so it is
        // asserted without waiting.
        shadowOf(manager).setActiveNetworkInfo(null);
        DreamDetailActivity.goToPage(host(), "d01");
        launchStarted(DreamDetailActivity.class);
        assertEquals(app.getString(R.string.http_request_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachFengshuiAndWuxingEntryOpensItsText() {
        text(R.id.fengshui).performClick();
        idle();
        // Each fengshui entry n has the view and title string tv_fm_n and the message string named
        // one higher. For example, n = 0 uses tv_fm_00 with tv_fm_01, and n = 30 uses tv_fm_30
        // with tv_fm_31.
        for (int n : new int[]{0, 10, 20, 30, 40, 50, 60, 130, 140, 150, 160, 170, 180, 190, 200, 210, 220}) {
            String name = "tv_fm_" + (n == 0 ? "00" : n);
            assertOpens(name, name, "tv_fm_" + (n == 0 ? "01" : n + 1));
        }
        text(R.id.wuxing).performClick();
        idle();
        assertOpens("wuxing_analysis", "wuxing_analysis", "tv01");
        assertOpens("wuxing_arrangement", "wuxing_arrangement", "tv11");
        assertOpens("wuxing_xi", "wuxing_xi", "tv21");
    }

    /**
     * Clicks the view named by entry, takes the ZhouYiDetailActivity it started, and compares its
     * title and message with the string resources named title and message.
     */
    private void assertOpens(String entry, String title, String message) {
        activity.findViewById(resource(entry, "id")).performClick();
        ZhouYiDetailActivity detail = launchStarted(ZhouYiDetailActivity.class);
        assertEquals(app.getString(resource(title, "string")), ((TextView) detail.findViewById(R.id.title_txt)).getText().toString());
        assertEquals(app.getString(resource(message, "string")), ((TextView) detail.findViewById(R.id.message_text)).getText().toString());
    }

    /**
     * getIdentifier gives 0 for a name that does not exist, so a wrong name makes the click or the
     * getString call fail and the test fails.
     */
    private int resource(String name, String type) {
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }
}
