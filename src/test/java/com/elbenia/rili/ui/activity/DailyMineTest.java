/*
 * Drives the daily article list and its paging, the "mine" screen with its user data and banners,
 * the pocket and collection screens, feedback and the push agent, with the backend running. Lists
 * fill asynchronously, so each step waits on the adapter count through waitFor; the expected
 * counts show ten dailies a page and twelve in all for u02, and three collected for u05. Some
 * tests read package-visible fields such as mAdapter, mListView and MyActivity.markets, and the
 * static markets field is set back to null so that later tests do not see it.
 */
package com.elbenia.rili.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.Daily;
import com.elbenia.rili.bean.Market;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.elbenia.rili.TestSupport.backend;
import static com.elbenia.rili.TestSupport.host;
import static com.elbenia.rili.TestSupport.launchStarted;
import static com.elbenia.rili.TestSupport.post;
import static com.elbenia.rili.TestSupport.signIn;
import static com.elbenia.rili.TestSupport.waitFor;
import static com.elbenia.rili.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily articles, the "mine" screens, feedback and push clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyMineTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // No user is signed in here; each test signs in its own, since their data differ.
        backend();
        app = RuntimeEnvironment.getApplication();
    }

    private static Daily row(BaseListActivity list, int position) {
        // mAdapter belongs to BaseListActivity, so any list screen built on it can be read this
        // way.
        return (Daily) list.mAdapter.getItem(position);
    }

    @Test
    public void dailiesComeTenAPageAndOpenTheirPage() throws Exception {
        signIn("u02");
        GodDailyListActivity.goToPage(host(), false);
        final GodDailyListActivity dailies = launchStarted(GodDailyListActivity.class);
        // The first page holds ten dailies.
        waitFor(() -> dailies.mAdapter.getCount() == 10);
        assertEquals(app.getString(R.string.god_daily), text(dailies.getWindow().getDecorView(), R.id.title_txt));
        // Selecting row 9, the last of the first page, makes the list load the next page, which
        // brings two more for twelve in all.
        dailies.mListView.getRefreshableView().setSelection(9);
        waitFor(() -> dailies.mAdapter.getCount() == 12);
        dailies.mListView.getRefreshableView().setSelection(0);
        // Pull-to-refresh reloads from the first page, so the list goes back to ten rather than
        // growing.
        dailies.mListView.setRefreshing();
        waitFor(() -> dailies.mAdapter.getCount() == 10);

        ListView list = dailies.mListView.getRefreshableView();
        assertEquals("dl01", row(dailies, 0).dailyId);
        // Tapping the first daily's picture, dl01, opens its html file inside YSRLWebActivity.
        list.getAdapter().getView(0, null, list).findViewById(R.id.daily_image).performClick();
        // Peeking leaves the intent queued, so getNextStartedActivity can take it on the next
        // line.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(YSRLWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("extra_url").endsWith("files/daily/dl01.html"));

        // The second daily opens LocalWebActivity with html content that starts with its title in
        // an h3, not with a URL.
        list.getAdapter().getView(1, null, list).findViewById(R.id.daily_image).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent local = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalWebActivity.class.getName(), local.getComponent().getClassName());
        assertTrue(local.getStringExtra("extra_share_content").startsWith("<h3>" + row(dailies, 1).title));

        signIn("u05");
        // true opens the list in collection mode, titled my_collect, with u05's three dailies.
        GodDailyListActivity.goToPage(host(), true);
        final GodDailyListActivity collected = launchStarted(GodDailyListActivity.class);
        waitFor(() -> collected.mAdapter.getCount() == 3);
        assertEquals(app.getString(R.string.my_collect), text(collected.getWindow().getDecorView(), R.id.title_txt));
    }

    @Test
    public void mineShowsTheUserFromTheServerAndTheBanners() throws Exception {
        // Signs in locally with an old nickname; the screen must replace it with 晴天 from the
        // server.
        AppContext.signIn(new JSONObject().put("userId", "u03").put("nickName", "旧名字"));
        MyActivity.start(host());
        final MyActivity mine = launchStarted(MyActivity.class);
        final View root = mine.getWindow().getDecorView();
        waitFor(() -> "晴天".equals(text(root, R.id.my_nickname)));
        // markets is static and filled by the screen's own request; two markets show the second
        // banner.
        waitFor(() -> MyActivity.markets != null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.my_banner_2).getVisibility());

        // One market hides the second banner; an empty list makes the whole banner container
        // INVISIBLE, so it keeps its space.
        ArrayList<Market> one = new ArrayList<>();
        one.add(MyActivity.markets.get(0));
        MyActivity.markets = one;
        mine.showMarkets();
        assertEquals(View.GONE, root.findViewById(R.id.my_banner_2).getVisibility());
        MyActivity.markets = new ArrayList<>();
        mine.showMarkets();
        assertEquals(View.INVISIBLE, root.findViewById(R.id.my_banner_container).getVisibility());
        MyActivity.markets = null;

        // The pocket entry starts PocketActivity, and the back button finishes the screen.
        mine.findViewById(R.id.my_blessing_pocket_container).performClick();
        assertEquals(PocketActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.toolbar_back).performClick();
        assertTrue(mine.isFinishing());

        // For an id the server does not know, the nickname falls back to default_nickname.
        AppContext.signIn(new JSONObject().put("userId", "nobody"));
        MyActivity.start(host());
        final View unknown = launchStarted(MyActivity.class).getWindow().getDecorView();
        waitFor(() -> app.getString(R.string.default_nickname).equals(text(unknown, R.id.my_nickname)));
        // Reset because markets is static and would otherwise carry into other tests in the same
        // process.
        MyActivity.markets = null;
    }

    @Test
    public void pocketShowsItsPicturesAndItems() {
        PocketActivity.start(host());
        PocketActivity pocket = launchStarted(PocketActivity.class);
        int[] pictures = {R.id.pocket_image_1, R.id.pocket_image_2, R.id.pocket_image_3};
        int[] drawables = {0x7f020006, 0x7f020090, 0x7f0200c4};
        for (int i = 0; i < 3; i++) {
            // Each picture's drawable is checked by the resource id it was created from.
            assertEquals(drawables[i], shadowOf(((ImageView) pocket.findViewById(pictures[i])).getDrawable()).getCreatedFromResId());
        }
        assertEquals(app.getString(R.string.pocket_title), text(pocket.getWindow().getDecorView(), R.id.toolbar_title));
        // The question row starts WishListActivity and the detail row YSRLWebActivity.
        pocket.findViewById(R.id.item_poc_question_container).performClick();
        assertEquals(WishListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        pocket.findViewById(R.id.item_poc_detail_container).performClick();
        assertEquals(YSRLWebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectionListsTheCollectedDailies() throws Exception {
        signIn("u05");
        MyCollectActivity.startCollect(host());
        final MyCollectActivity collect = launchStarted(MyCollectActivity.class);
        waitFor(() -> collect.adapter.getCount() == 3);
        // u05's first collected daily is dl04.
        assertEquals("dl04", ((Daily) collect.adapter.getItem(0)).dailyId);
        collect.pullListView.setRefreshing();
        // Waiting until refreshing ends makes sure the reload finished before the count is
        // checked; it stays three, not doubled.
        waitFor(() -> !collect.pullListView.isRefreshing());
        assertEquals(3, collect.adapter.getCount());
    }

    @Test
    public void feedbackIsSentUnlessEmpty() throws Exception {
        signIn("u06");
        FeedBackActivity.launch(host());
        final FeedBackActivity feedback = launchStarted(FeedBackActivity.class);
        // Empty content only shows feedback_empty and sends nothing.
        feedback.findViewById(R.id.feedback_submmit).performClick();
        assertEquals(app.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望多些测字");
        feedback.findViewById(R.id.feedback_submmit).performClick();
        // The screen finishes once the feedback is sent and then shows feedback_thanks.
        waitFor(feedback::isFinishing);
        assertEquals(app.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
        // Reads u06's feedback back from the server, so the check covers what was stored and not
        // just the toast.
        assertEquals("希望多些测字", post("app/feedback/findFeedback", "userId=u06&page=1&rows=10")
                .getJSONArray("feedbacks").getJSONObject(0).getString("content"));
    }

    @Test
    public void pushClickOpensItsLinkOrJustCloses() throws Exception {
        // The push extra nests JSON: "body" holds an object whose body.custom is itself a JSON
        // string with noticeId and linkUrl.
        String custom = new JSONObject().put("noticeId", "n1").put("linkUrl", "http://127.0.0.1:18480/files/market/m1.html").toString();
        Intent push = new Intent(app, MiPushAgentActivity.class)
                .putExtra("body", new JSONObject().put("body", new JSONObject().put("custom", custom)).toString());
        // The agent acts during setup: it opens linkUrl in YSRLWebActivity and finishes.
        MiPushAgentActivity agent = Robolectric.buildActivity(MiPushAgentActivity.class, push).setup().get();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(YSRLWebActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("extra_url").endsWith("m1.html"));
        assertTrue(agent.isFinishing());

        // With custom "{}" there is no link, so the agent finishes and starts nothing.
        Intent empty = new Intent(app, MiPushAgentActivity.class)
                .putExtra("body", new JSONObject().put("body", new JSONObject().put("custom", "{}")).toString());
        assertTrue(Robolectric.buildActivity(MiPushAgentActivity.class, empty).setup().get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
