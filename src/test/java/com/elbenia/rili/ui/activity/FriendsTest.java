/*
 * Robolectric tests that drive the friend recommendation, friends list, chat, search and profile
 * screens and check both what the views show and what the server and IM side end up holding. Each
 * test first shapes the data it needs. It links users with befriend or raw addFriends posts, or
 * queues messages with IMServer.deliver. It then signs a user in, starts a screen from host() and
 * takes it with launchStarted. Asynchronous loads are given time to land through waitFor, idle or
 * settle before any assertion. The helpers page and list dig the tab fragments and their inner
 * ListViews out of FriendsActivity, so assertions can read rows and adapters directly.
 */
package com.elbenia.rili.ui.activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.IMServer;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.message.Message;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.ChatLog;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.ui.fragment.ConversationListFragment;
import com.elbenia.rili.ui.fragment.FriendsListFragment;
import com.elbenia.rili.ui.fragment.RecommendFriendsFragment;
import com.elbenia.rili.utils.AppServices;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.swipecardview.SwipeFlingAdapterView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.elbenia.rili.TestSupport.backend;
import static com.elbenia.rili.TestSupport.host;
import static com.elbenia.rili.TestSupport.idle;
import static com.elbenia.rili.TestSupport.launchStarted;
import static com.elbenia.rili.TestSupport.post;
import static com.elbenia.rili.TestSupport.settle;
import static com.elbenia.rili.TestSupport.signIn;
import static com.elbenia.rili.TestSupport.waitFor;
import static com.elbenia.rili.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends, friend requests and chat, each test with users of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * Ignores every outcome, for IM calls whose effect the tests check later through the server or
     * the IM kit rather than by waiting on this callback.
     */
    private static final IWxCallback NO_CALLBACK = new IWxCallback() {
        @Override
        public void onSuccess(Object... result) {
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onError(int code, String info) {
        }
    };

    private Application app;

    @Before
    public void setUp() throws Exception {
        // backend() runs before anything else so that post, signIn and IMServer in every test have
        // a prepared server to reach.
        backend();
        app = RuntimeEnvironment.getApplication();
    }

    /** Friends on the IM and on the server, as an accepted request leaves them. */
    private static void befriend(String a, String b) throws Exception {
        // The IM call is given NO_CALLBACK, so befriend returns without waiting for it to finish.
        YWIMKit.getInstance(a).s().a(b, "", true, "", NO_CALLBACK);
        // One addFriends post per direction: a single post is how the friends-list test leaves a
        // pending request, so both are sent here.
        post("app/friends/addFriends", "userId=" + b + "&hisUserId=" + a);
        post("app/friends/addFriends", "userId=" + a + "&hisUserId=" + b);
    }

    private static Friends user(String userId) throws Exception {
        // Asks for the user's own id as the only friend id and parses element 0 of friendsInfos;
        // an unknown id gives an empty array and getJSONObject(0) throws.
        return Friends.parseObjectFromJSON(post("app/friends/getFriendsInfos", "userId=" + userId + "&friendsUserIds=" + userId)
                .getJSONArray("friendsInfos").getJSONObject(0));
    }

    /**
     * FriendsActivity keeps its tabs as child fragments of the fragment in body_fragment; the
     * first child of the wanted type is returned, or null if that tab has not been added yet.
     */
    private static <T extends Fragment> T page(FriendsActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().findFragmentById(R.id.body_fragment)
                .getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static ListView list(View page) {
        // The pull-to-refresh wrapper is not itself a ListView; the inner refreshable view carries
        // the adapter and the laid-out rows.
        return ((PullToRefreshListView) page.findViewById(R.id.list_view)).getRefreshableView();
    }

    private FriendsActivity openFriends() {
        // goToPage only starts the intent from host(); launchStarted then hands back the
        // FriendsActivity that was started.
        FriendsActivity.goToPage(host());
        return launchStarted(FriendsActivity.class);
    }

    private static void swipe(View view, float dx) {
        // A down, two moves and an up, 10 ms apart, all horizontal from the view's centre; with dx
        // of 0.6 times the width, the finger travels from 0.5w to 1.1w, past the right edge.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void startShowsTheRadarThenRecommendedCards() throws Exception {
        signIn("u01");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // frames would move the clock on while the radar turns
        ShadowChoreographer.setPaused(true);
        // While the choreographer is paused, setup() brings the activity to resumed, but the radar
        // cannot advance, so the radar must still show and the cards stay hidden.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.radar_lay).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.swipe_view).getVisibility());
        // Frames run again, so the radar can end and the card stack can fill; the wait needs both
        // a visible stack and a selected top card.
        ShadowChoreographer.setPaused(false);
        final SwipeFlingAdapterView cards = (SwipeFlingAdapterView) main.findViewById(R.id.swipe_view);
        waitFor(() -> cards.getVisibility() == View.VISIBLE && cards.getSelectedView() != null);
        assertEquals(View.GONE, main.findViewById(R.id.radar_lay).getVisibility());
        String first = text(cards.getSelectedView(), R.id.user_name);
        assertTrue(text(cards.getSelectedView(), R.id.relation_degree).startsWith("契合度"));

        // A drag of 60% of the width to the right throws the top card away; after idle a different
        // user must be on top.
        swipe(cards, cards.getWidth() * 0.6f);
        idle();
        String second = text(cards.getSelectedView(), R.id.user_name);
        assertNotEquals(first, second);

        // The application must target the card now on top, so the started intent's extra_id is
        // mapped back to a nickname through user() and compared with the second card.
        main.findViewById(R.id.apply_friends).performClick();
        Intent apply = shadowOf(app).getNextStartedActivity();
        assertEquals(ApplyFriendActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(second, user(apply.getStringExtra("extra_id")).nickName);
        main.findViewById(R.id.friends).performClick();
        assertEquals(FriendsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineRecommendationsEndTheRadar() throws Exception {
        signIn("u01");
        // With no active network the recommendation request fails at once, giving the failure
        // toast, a hidden radar and the recommend_end view.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        assertEquals(app.getString(R.string.http_request_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.radar_lay).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.recommend_end).getVisibility());
    }

    @Test
    public void applyingSendsTheRequestAndCloses() throws Exception {
        signIn("u02");
        // u02 applies to u03; the send click must both finish the screen and leave the request on
        // the server.
        ApplyFriendActivity.goToPage(host(), "u03");
        final ApplyFriendActivity apply = launchStarted(ApplyFriendActivity.class);
        apply.findViewById(R.id.send).performClick();
        waitFor(apply::isFinishing);
        assertEquals(app.getString(R.string.apply_friend_success), ShadowToast.getTextOfLatestToast());
        // The quotes in the match make it hit the JSON string "u02" exactly and not an id that
        // merely contains u02.
        waitFor(() -> post("app/friends/getFriendsRequest", "userId=u03").getJSONArray("friendsRequest").toString().contains("\"u02\""));
    }

    @Test
    public void friendsListShowsFriendsAndAcceptsRequests() throws Exception {
        // u05 is already a friend and u06 has only asked, so the header counts one new friend and
        // the list holds u05 alone.
        befriend("u04", "u05");
        post("app/friends/addFriends", "userId=u06&hisUserId=u04");
        signIn("u04");
        FriendsActivity friends = openFriends();
        final View page = page(friends, FriendsListFragment.class).getView();
        final View header = page.findViewById(R.id.new_friends_lay);
        waitFor(() -> "新的朋友(1)".equals(text(header, R.id.friends)));
        final ListAdapter adapter = list(page).getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("u05", ((Friends) adapter.getItem(0)).userId);

        // the screen loads twice as it opens (created, then resumed): let the second load land
        settle();
        final android.view.ViewGroup requests = (android.view.ViewGroup) page.findViewById(R.id.new_friends_container);
        // Child 0 of new_friends_container is u06's request row, matched by the nickname the
        // server gives for u06.
        assertEquals(user("u06").nickName, text(requests.getChildAt(0), R.id.user_name));
        requests.getChildAt(0).findViewById(R.id.accept).performClick();
        // Accepting must both drop the request row and add u06 to the list, which goes from 1 to
        // 2.
        waitFor(() -> requests.getChildCount() == 0 && adapter.getCount() == 2);
        waitFor(() -> post("app/friends/getFriendsRequest", "userId=u04").getJSONArray("friendsRequest").length() == 0);
        // After the accept, u06's IM kit must report exactly one entry through s().e().
        assertTrue(YWIMKit.getInstance("u06").s().e().size() == 1);
    }

    @Test
    public void friendPopupShowsTheRelationAndDeletes() throws Exception {
        befriend("u13", "u14");
        signIn("u13");
        FriendsActivity friends = openFriends();
        final ListView list = list(page(friends, FriendsListFragment.class).getView());
        // A count of 1 alone is not enough: getChildAt(0) needs the row to have been laid out.
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() > 0);

        // Tapping other_lay opens a popup; its relation item opens the dialog tagged 好友关系, whose
        // title is checked against the relation the server computes for the same pair.
        list.getChildAt(0).findViewById(R.id.other_lay).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.relation).performClick();
        String relation = post("app/friends/caculateFriendsRelation", "userId=u13&hisUserId=u14").getString("relationName");
        waitFor(() -> friends.getSupportFragmentManager().findFragmentByTag("好友关系") != null);
        idle();
        View dialog = friends.getSupportFragmentManager().findFragmentByTag("好友关系").getView();
        assertTrue(text(dialog, R.id.title).startsWith(relation + "\n契合度"));
        // The dialog window is 280dp wide in pixels, within 1 for rounding; at density 1.5 that is
        // 420 px.
        assertEquals(280 * app.getResources().getDisplayMetrics().density, ((DialogFragment) friends.getSupportFragmentManager()
                .findFragmentByTag("好友关系")).getDialog().getWindow().getAttributes().width, 1);

        // The same popup is still the latest, so its delete item opens the confirm dialog tagged
        // 删除好友.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.delete_friends).performClick();
        idle();
        ((DialogFragment) friends.getSupportFragmentManager().findFragmentByTag("删除好友")).getView().findViewById(R.id.confirm).performClick();
        // Deleting must empty the list and u13's IM kit, and u14 must come back among u13's
        // recommendations.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(YWIMKit.getInstance("u13").s().e().isEmpty());
        waitFor(() -> post("app/friends/recommendFriends", "userId=u13&friendsCount=30").toString().contains("\"u14\""));
    }

    @Test
    public void conversationsShowLastMessageAndUnreadOrTheEmptyView() throws Exception {
        // The message is queued before u15 signs in, so it is already waiting when the
        // conversation tab first loads.
        IMServer.deliver("u16", "u15", "你好呀");
        signIn("u15");
        FriendsActivity friends = openFriends();
        friends.findViewById(R.id.chat).performClick();
        idle();
        final ListView list = list(page(friends, ConversationListFragment.class).getView());
        waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals(user("u16").nickName, text(row, R.id.user_name));
        assertEquals("你好呀", text(row, R.id.chat));
        // One delivered message yields an unread count of 1 on the row.
        assertEquals("1", text(row, R.id.unread_count));

        // Opening the chat passes u16 as extra_id, and the value a() reports for the u16
        // conversation must drop to 0.
        row.findViewById(R.id.item_lay).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("u16", chat.getStringExtra("extra_id"));
        assertEquals(0, AppServices.getInstance().getIMKit().e().getConversationByUserId("u16").a());

        // u17 has no conversations, so the tab shows empty_lay instead of rows.
        signIn("u17");
        friends = openFriends();
        friends.findViewById(R.id.chat).performClick();
        idle();
        final View empty = page(friends, ConversationListFragment.class).getView().findViewById(R.id.empty_lay);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.add_friends).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing init_tab_extras extra fails the check
        // against 2.
        assertEquals(2, main.getIntExtra("init_tab_extras", 0));
    }

    /**
     * Reads every adapter position except the last as a ChatLog; an empty adapter gives a bound of
     * -1 and returns an empty list.
     */
    private static List<ChatLog> logs(ChattingActivity chat) {
        ListAdapter adapter = chat.mListView.getRefreshableView().getAdapter();
        List<ChatLog> logs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            logs.add((ChatLog) adapter.getItem(i));
        }
        return logs;
    }

    @Test
    public void chatShowsHistorySendsTextAndPicturesAndReceives() throws Exception {
        IMServer.deliver("u19", "u18", "早上好");
        signIn("u18");
        // The chat is opened with u19 before any message is sent, so the only history is the one
        // delivered message.
        ChattingActivity.goToPage(host(), "u19", "小云", "");
        final ChattingActivity chat = launchStarted(ChattingActivity.class);
        waitFor(() -> logs(chat).size() == 1);
        assertEquals("早上好", logs(chat).get(0).content);
        // direction 1 marks a message received from u19.
        assertEquals(1, logs(chat).get(0).direction);

        EditText edit = (EditText) chat.findViewById(R.id.display_edit);
        // The first send click has empty text; the server then holds 2 messages, the delivered one
        // plus 你好, so the empty click sent nothing.
        chat.findViewById(R.id.send).performClick();
        edit.setText("你好");
        chat.findViewById(R.id.send).performClick();
        waitFor(() -> logs(chat).size() == 2);
        assertEquals("你好", logs(chat).get(1).content);
        List<Message> sent = IMServer.messagesBetween("u18", "u19");
        assertEquals(2, sent.size());
        assertEquals("你好", sent.get(1).getContent());

        // The photo dialog's gallery item starts an activity for result; the test answers it with
        // a 40×30 PNG written to the cache dir.
        chat.findViewById(R.id.send_pic).performClick();
        idle();
        ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("选择照片")).getView().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "test.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> logs(chat).size() == 3);
        // The picture becomes the third log with type 1, and the third IM message between the pair
        // has subtype 1.
        assertEquals(1, logs(chat).get(2).type);
        assertEquals(1, IMServer.messagesBetween("u18", "u19").get(2).getSubType());

        // A message delivered while the chat is open is appended as a received fourth log and
        // counted in the unread label.
        IMServer.deliver("u19", "u18", "在吗");
        waitFor(() -> logs(chat).size() == 4);
        assertEquals("在吗", logs(chat).get(3).content);
        assertEquals(1, logs(chat).get(3).direction);
        assertEquals("1条未读消息", ((TextView) chat.findViewById(R.id.unread)).getText().toString());
    }

    @Test
    public void searchFindsStrangersPageByPageAndFiltersFriends() throws Exception {
        befriend("u20", "u21");
        signIn("u20");
        FriendsActivity friends = openFriends();
        // share_btn opens the search screen in its default mode, which finds strangers.
        friends.findViewById(R.id.share_btn).performClick();
        final SearchActivity strangers = launchStarted(SearchActivity.class);
        ((EditText) strangers.findViewById(R.id.search_text)).setText("小");
        // 13 users besides u20 have 小 in their nickname: ten on the first page, three on the next
        waitFor(() -> strangers.mAdapter.getCount() == 10);
        // Selecting row 9, the last of the first page, makes the list ask for the next page, so
        // the count goes from 10 to 13.
        strangers.mListView.getRefreshableView().setSelection(9);
        waitFor(() -> strangers.mAdapter.getCount() == 13);

        SearchActivity.goToPage(host(), SearchActivity.MODE_FRIEND);
        final SearchActivity mine = launchStarted(SearchActivity.class);
        // The text is set again on every retry, so a search fired before the screen was ready is
        // simply sent again; only u21 among u20's friends matches 舟.
        waitFor(() -> {
            ((EditText) mine.findViewById(R.id.search_text)).setText("舟");
            return mine.mAdapter.getCount() == 1;
        });
        assertEquals("u21", ((Friends) mine.mAdapter.getItem(0)).userId);
    }

    @Test
    public void userInfoShowsTheProfile() throws Exception {
        // The profile is the server's record for u05, passed straight to the screen.
        UserInfoActivity.goToPage(host(), user("u05"));
        UserInfoActivity info = launchStarted(UserInfoActivity.class);
        View root = info.getWindow().getDecorView();
        assertEquals("小鱼儿", text(root, R.id.nickname));
        assertEquals("女", text(root, R.id.gender_txt));
        assertEquals("1993-05-30 12:00", text(root, R.id.btn_birthTime));
        assertEquals("癸酉年", text(root, R.id.star));
        assertEquals("双子座", text(root, R.id.star_sign));
        // A blood type that was never entered shows the no_enter text.
        assertEquals(app.getString(R.string.no_enter), text(root, R.id.blood_type));
    }

    @Test
    public void appliedFriendsListAcceptsApplicants() throws Exception {
        // Two users ask u22, so the applicant list starts with two rows.
        post("app/friends/addFriends", "userId=u12&hisUserId=u22");
        post("app/friends/addFriends", "userId=u03&hisUserId=u22");
        signIn("u22");
        ArrayList<Friends> applicants = new ArrayList<>();
        applicants.add(user("u12"));
        applicants.add(user("u03"));
        AppliedFriendListActivity.goToPage(host(), applicants);
        final AppliedFriendListActivity applied = launchStarted(AppliedFriendListActivity.class);
        assertEquals(2, applied.mAdapter.getCount());
        ListView rows = applied.mListView.getRefreshableView();
        // Accepting the first applicant starts a server call that the test waits on below.
        rows.getChildAt(0).findViewById(R.id.accept).performClick();
        idle();
        // the second is accepted while the first one's answer waits for the screen
        long end = System.currentTimeMillis() + 20000;
        while (post("app/friends/getFriendsRequest", "userId=u22").getJSONArray("friendsRequest").length() != 1) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        Thread.sleep(200);
        rows.getChildAt(1).findViewById(R.id.accept).performClick();
        // Both accepts done: no rows, no requests left on the server, and u22's IM kit reports two
        // entries.
        waitFor(() -> applied.mAdapter.getCount() == 0);
        JSONArray requests = post("app/friends/getFriendsRequest", "userId=u22").getJSONArray("friendsRequest");
        assertEquals(0, requests.length());
        assertEquals(2, YWIMKit.getInstance("u22").s().e().size());
    }

    @Test
    public void messageNotificationOpensMainActivityOnPageTwo() throws Exception {
        signIn("u10");
        // u10 is signed in before the delivery, so the message raises exactly one notification.
        IMServer.deliver("u11", "u10", "新年好");
        idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Intent intent = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Building MainActivity from the notification's saved intent must show
        // RecommendFriendsFragment in body_fragment and keep the activity open.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.body_fragment));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.body_fragment) instanceof RecommendFriendsFragment);
        assertFalse(main.isFinishing());
    }
}
