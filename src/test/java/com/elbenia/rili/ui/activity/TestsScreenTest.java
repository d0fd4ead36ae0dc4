/*
 * Checks the tests list screen in its all-tests and own-tests modes, its category menu, and the
 * separate own-tests screen, with u07 signed in before every test. Lists fill ten rows per page,
 * and the helpers wait on exact adapter counts after each scroll or refresh, so the totals follow
 * the data in the class comment.
 */
package com.elbenia.rili.ui.activity;

import android.app.Application;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.TestItem;
import com.elbenia.rili.ui.fragment.TestCategoryListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.elbenia.rili.TestSupport.backend;
import static com.elbenia.rili.TestSupport.host;
import static com.elbenia.rili.TestSupport.launchStarted;
import static com.elbenia.rili.TestSupport.signIn;
import static com.elbenia.rili.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tests (测试) screens: 24 tests in four categories of six; u07 took the twelve odd ones.
 */
@RunWith(RobolectricTestRunner.class)
public class TestsScreenTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend();
        // Every test runs as u07, the user who took the twelve odd-numbered tests.
        signIn("u07");
        app = RuntimeEnvironment.getApplication();
    }

    private static String title(View root) {
        return ((TextView) root.findViewById(R.id.title_txt)).getText().toString();
    }

    /** Scrolls to the last row and waits for the list to hold count rows. */
    private static void scrollUntil(final ListView list, final int count) throws Exception {
        // Selecting the last row loads the next page; with 24 tests, counts go 10, then 20, then
        // 24, since the last page holds four.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitFor(() -> list.getAdapter().getCount() == count);
    }

    @Test
    public void allTestsPageOnScrollRefreshAndTheMenuOpens() throws Exception {
        TestActivity.goToPage(host(), false);
        final TestActivity tests = launchStarted(TestActivity.class);
        final ListView list = tests.mListView.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals(app.getString(R.string.test), title(tests.getWindow().getDecorView()));
        scrollUntil(list, 20);
        scrollUntil(list, 24);
        // Refreshing reloads from the first page, so the count falls back to 10.
        tests.mListView.setRefreshing();
        waitFor(() -> list.getAdapter().getCount() == 10);

        View menu = tests.findViewById(R.id.category_fragment);
        // The category menu's parent container stays hidden until right_btn is tapped.
        assertTrue(((View) menu.getParent()).getVisibility() != View.VISIBLE);
        tests.findViewById(R.id.right_btn).performClick();
        assertEquals(View.VISIBLE, ((View) menu.getParent()).getVisibility());
    }

    @Test
    public void aCategoryShowsOnlyItsTestsAndAllShowsAllAgain() throws Exception {
        TestActivity.goToPage(host(), false);
        final TestActivity tests = launchStarted(TestActivity.class);
        final ListView list = tests.mListView.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 10);
        tests.findViewById(R.id.right_btn).performClick();
        TestCategoryListFragment menu = (TestCategoryListFragment) tests.getSupportFragmentManager().findFragmentById(R.id.category_fragment);
        final ListView categories = ((PullToRefreshListView) menu.getView().findViewById(R.id.list_view)).getRefreshableView();
        // The menu has five rows, one per category plus row 0, which shows all tests again.
        waitFor(() -> categories.getAdapter().getCount() == 5);
        ListAdapter rows = categories.getAdapter();
        // Row 1 filters to 爱情: six tests, and the title changes to the category name.
        rows.getView(1, null, categories).findViewById(R.id.category_title).performClick();
        waitFor(() -> list.getAdapter().getCount() == 6);
        assertEquals("爱情", title(tests.getWindow().getDecorView()));
        assertEquals("你的恋爱指数有多高", ((TestItem) list.getAdapter().getItem(0)).title);

        // Row 0 restores the full list from its first page along with the default title.
        rows.getView(0, null, categories).findViewById(R.id.category_title).performClick();
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals(app.getString(R.string.test), title(tests.getWindow().getDecorView()));
    }

    @Test
    public void theUsersOwnTestsInBothScreens() throws Exception {
        // The true flag lists the user's own tests: 12 rows under my_test, starting with t01.
        TestActivity.goToPage(host(), true);
        final TestActivity mine = launchStarted(TestActivity.class);
        final ListView list = mine.mListView.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals(app.getString(R.string.my_test), title(mine.getWindow().getDecorView()));
        scrollUntil(list, 12);
        assertEquals("t01", ((TestItem) list.getAdapter().getItem(0)).testId);

        MyTestActivity.startTest(host());
        final MyTestActivity myTests = launchStarted(MyTestActivity.class);
        final ListView own = myTests.pullListView.getRefreshableView();
        waitFor(() -> own.getAdapter().getCount() == 10);
        scrollUntil(own, 12);
        // Clicking a row on the own-tests screen opens YSRLWebActivity.
        own.getAdapter().getView(0, null, own).performClick();
        assertEquals(YSRLWebActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
