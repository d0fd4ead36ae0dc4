/*
 * Drives the interest-group, post-list, post-detail and post-writing screens under Robolectric,
 * then reads back through post(...) what the backend stored after each action. Each test signs a
 * user in, starts a screen from host(), takes the launched activity with launchStarted and waits
 * on its adapter or views, because data arrives after the screen opens. The helpers read a view's
 * visibility, load further pages by scrolling, and check which activity an action started next.
 * Counts such as 10 and then 12 come from ten-row pages over the data named in the class comment,
 * so changing that data or the page size changes these numbers.
 */
package com.elbenia.rili.ui.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.InterestGroup;
import com.elbenia.rili.bean.YSRLPost;
import com.elbenia.rili.widget.AvatarLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elbenia.rili.TestSupport.backend;
import static com.elbenia.rili.TestSupport.host;
import static com.elbenia.rili.TestSupport.launchStarted;
import static com.elbenia.rili.TestSupport.post;
import static com.elbenia.rili.TestSupport.signIn;
import static com.elbenia.rili.TestSupport.waitFor;
import static com.elbenia.rili.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Interest groups and posts (posts.json): twelve groups; 星座物语 (g01) has twelve posts, the
 * second (p02) with one picture and twelve replies; u22's post p13 has two replies not read.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    /**
     * Robolectric's application, used to read the queue of activities started by any screen.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Called before every test, so the backend is in place before any screen asks it for data.
        backend();
        app = RuntimeEnvironment.getApplication();
    }

    private static int shown(View root, int id) {
        // Returns View.VISIBLE, INVISIBLE or GONE; a missing id makes findViewById return null and
        // the test fails with a NullPointerException.
        return root.findViewById(id).getVisibility();
    }

    /** Scrolls to the last row and waits for the list to hold count rows. */
    private static void scrollUntil(final BaseListActivity screen, final int count) throws Exception {
        ListView list = screen.pullListView.getRefreshableView();
        // Selecting the last row makes the list load its next page; with 10 of 12 rows loaded it
        // selects index 9, and the wait ends when the adapter reaches 12.
        list.setSelection(list.getAdapter().getCount() - 1);
        // The condition is an exact match, so an unexpected total never satisfies it.
        waitFor(() -> screen.adapter.getCount() == count);
    }

    private Intent nextStarted(Class<?> type) {
        // getNextStartedActivity removes the intent from the queue, so successive calls check
        // starts in order; if nothing was started it returns null and the next line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void groupsAllOrTheUsersOwnPagedAndPulledToRefresh() throws Exception {
        signIn("u17");
        InterestGroupActivity.launch(host());
        final InterestGroupActivity all = launchStarted(InterestGroupActivity.class);
        // The first page holds ten of the twelve groups.
        waitFor(() -> all.adapter.getCount() == 10);
        View screen = all.getWindow().getDecorView();
        assertEquals("兴趣小组", text(screen, R.id.main_title));
        scrollUntil(all, 12);
        // Pull-to-refresh reloads from the first page, so the count falls back from 12 to 10
        // instead of staying at 12.
        all.pullListView.setRefreshing();
        waitFor(() -> all.adapter.getCount() == 10);
        ListView list = all.pullListView.getRefreshableView();
        // Row 1 is built straight from the adapter, without scrolling; it is the second group,
        // g02, whose id the click below passes on.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("解梦交流", text(row, R.id.group_name));
        assertEquals("3人关注", text(row, R.id.group_count));
        row.performClick();
        assertEquals("g02", nextStarted(PostListActivity.class).getStringExtra("extra_group_id"));

        // The true flag switches the same screen to the user's own groups: two for u17, under the
        // title 我的小组.
        InterestGroupActivity.launch(host(), true);
        final InterestGroupActivity mine = launchStarted(InterestGroupActivity.class);
        waitFor(() -> mine.adapter.getCount() == 2);
        assertEquals("我的小组", text(mine.getWindow().getDecorView(), R.id.main_title));
        assertEquals("塔罗占卜", ((InterestGroup) mine.adapter.getItem(1)).igName);
    }

    @Test
    public void aGroupsPostsWithItsHeaderFollowingAndPublishAndMyPostsWithTheUnreadBadge() throws Exception {
        signIn("u21");
        PostListActivity.startPostList(host(), "g01", "星座物语");
        final PostListActivity group = launchStarted(PostListActivity.class);
        waitFor(() -> group.adapter.getCount() == 10);
        final View screen = group.getWindow().getDecorView();
        assertEquals("星座物语", text(screen, R.id.topbar_title));
        assertEquals("星座物语", text(screen, R.id.interest_group_name));
        assertEquals("4人关注", text(screen, R.id.interest_group_attention_count));
        // Before the user follows the group, the button reads +关注 and the avatar bar holds four
        // members.
        assertEquals("+关注", text(screen, R.id.interest_group_attention_button));
        AvatarLinearLayout members = (AvatarLinearLayout) screen.findViewById(R.id.interest_avatar_bar);
        assertEquals(4, members.getChildCount());
        assertEquals(View.VISIBLE, group.floatButton.getVisibility());
        assertEquals(View.VISIBLE, shown(screen, R.id.float_label));

        // One click on the button updates the count, the avatar bar and the button label together,
        // and the backend's isAttention becomes 1; the second click restores four.
        screen.findViewById(R.id.interest_group_attention_button).performClick();
        waitFor(() -> text(screen, R.id.interest_group_attention_button).equals("已关注"));
        assertEquals("5人关注", text(screen, R.id.interest_group_attention_count));
        assertEquals(5, members.getChildCount());
        assertEquals(1, post("app/interest/getInterestGroup", "userId=u21&groupId=g01").getJSONObject("interestGroup").getInt("isAttention"));
        screen.findViewById(R.id.interest_group_attention_button).performClick();
        waitFor(() -> text(screen, R.id.interest_group_attention_button).equals("+关注"));
        assertEquals("4人关注", text(screen, R.id.interest_group_attention_count));

        scrollUntil(group, 12);
        // Index 11 is the twelfth row, so the posts arrive in order p01 to p12.
        assertEquals("p12", ((YSRLPost) group.adapter.getItem(11)).postId);
        // The float button opens the post writer, passing this group's id.
        group.floatButton.performClick();
        assertEquals("g01", nextStarted(PostActivity.class).getStringExtra("extra_group_id"));

        // The rest of the test runs as u22, whose own list holds only p13 and its two unread
        // replies.
        signIn("u22");
        PostListActivity.startMyPostList(host(), "我的帖子", true);
        final PostListActivity mine = launchStarted(PostListActivity.class);
        waitFor(() -> mine.adapter.getCount() == 1);
        final View badge = mine.findViewById(R.id.unread_message_tip);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2条新回复", ((TextView) badge).getText().toString());
        // The float button stays hidden on the user's own post list.
        assertEquals(View.GONE, mine.floatButton.getVisibility());
        // Tapping the badge hides it and opens p13's detail; once those replies are read, the
        // backend's noReadCount drops from 2 to 0.
        badge.performClick();
        assertEquals(View.GONE, badge.getVisibility());
        final PostDetailActivity read = launchStarted(PostDetailActivity.class);
        assertEquals("p13", read.postId);
        waitFor(() -> read.adapter.getCount() == 2);
        assertEquals(0, post("app/post/findMyPostList", "userId=u22&page=1&rows=10").getInt("noReadCount"));
    }

    @Test
    public void aPostWithItsPicturesAndRepliesLikedAndSaidHeheAndDeletedByItsAuthor() throws Exception {
        signIn("u20");
        // u20 is not p02's author, so the delete button in topbar_right_layout stays hidden.
        PostDetailActivity.startPostDetail(host(), "p02");
        final PostDetailActivity detail = launchStarted(PostDetailActivity.class);
        // Ten of the twelve replies fill the first page; item 0 is 第12楼, so the newest reply comes
        // first.
        waitFor(() -> detail.adapter.getCount() == 10);
        final View screen = detail.getWindow().getDecorView();
        assertEquals("帖子详情", text(screen, R.id.topbar_title));
        assertEquals("小东", text(screen, R.id.post_user_name));
        assertEquals("2024-06-19 10:29", text(screen, R.id.post_post_time));
        assertEquals("大家最近的星座运势准吗？", text(screen, R.id.post_content));
        // A post with one picture uses the single image view and hides the grid.
        assertEquals(View.VISIBLE, shown(screen, R.id.post_image_single));
        assertEquals(View.GONE, shown(screen, R.id.post_image_grid));
        assertEquals("评论 12", text(screen, R.id.comment_num));
        assertEquals(View.GONE, shown(screen, R.id.no_reply_tip_view));
        assertEquals(View.GONE, shown(screen, R.id.topbar_right_layout));
        assertEquals("第12楼：挺准的", ((YSRLPost) detail.adapter.getItem(0)).content);
        scrollUntil(detail, 12);

        // Liking raises the count from 1 to 2 in both the header and the bottom bar; a second like
        // only brings up a toast, and the backend's likeVal stays 2.
        screen.findViewById(R.id.bottom_like_btn).performClick();
        waitFor(() -> text(screen, R.id.like_num).equals("赞 2"));
        assertEquals("赞 2", text(screen, R.id.bottom_like_count));
        screen.findViewById(R.id.bottom_hehe_btn).performClick();
        waitFor(() -> text(screen, R.id.bottom_hehe_count).equals("呵呵 2"));
        assertEquals("呵呵 2", text(screen, R.id.hehe_num));
        screen.findViewById(R.id.bottom_like_btn).performClick();
        waitFor(() -> "你已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, post("app/post/getPostDetail", "userId=u20&postId=p02").getJSONObject("post").getInt("likeVal"));

        PostDetailActivity.startPostDetail(host(), "p01");
        final PostDetailActivity pictures = launchStarted(PostDetailActivity.class);
        waitFor(() -> pictures.adapter.getCount() == 2);
        View grid = pictures.findViewById(R.id.post_image_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // p01 has three pictures, so the grid is shown with three cells.
        assertEquals(3, ((android.widget.GridView) grid).getAdapter().getCount());

        // p16 is u20's own post and has no replies, so the delete button and the empty-reply tip
        // both appear.
        PostDetailActivity.startPostDetail(host(), "p16");
        final PostDetailActivity own = launchStarted(PostDetailActivity.class);
        final View ownScreen = own.getWindow().getDecorView();
        waitFor(() -> shown(ownScreen, R.id.topbar_right_layout) == View.VISIBLE);
        assertEquals("还没有回复，快来抢沙发", text(ownScreen, R.id.no_reply_tip_view));
        assertEquals(View.VISIBLE, shown(ownScreen, R.id.no_reply_tip_view));
        ownScreen.findViewById(R.id.topbar_right_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除这条帖子吗？", shadowOf(dialog).getMessage().toString());
        // Confirming the delete finishes the screen, and the backend then returns null for the
        // post.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(own::isFinishing);
        assertNull(post("app/post/getPostDetail", "userId=u20&postId=p16"));
    }

    @Test
    public void aNewPostAndAReplyAreStoredAndShownButEmptyTextIsNotSent() throws Exception {
        signIn("u19");
        PostActivity.startGroupPost(host(), "g03");
        final PostActivity write = launchStarted(PostActivity.class);
        assertEquals("发帖", text(write.getWindow().getDecorView(), R.id.topbar_title));
        // Sending with empty text shows a toast and keeps the screen open.
        write.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("写点内容再发送吧", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        ((EditText) write.findViewById(R.id.et_feedback)).setText("新家的风水怎么看");
        write.findViewById(R.id.topbar_right_btn).performClick();
        waitFor(write::isFinishing);
        PostListActivity.startPostList(host(), "g03", "风水小屋");
        final PostListActivity list = launchStarted(PostListActivity.class);
        // The group now holds two posts; the new one is first and carries u19's nickname, 小云.
        waitFor(() -> list.adapter.getCount() == 2);
        YSRLPost mine = (YSRLPost) list.adapter.getItem(0);
        assertEquals("新家的风水怎么看", mine.content);
        assertEquals("小云", mine.nickName);

        PostDetailActivity.startPostDetail(host(), "p15");
        final PostDetailActivity detail = launchStarted(PostDetailActivity.class);
        final View screen = detail.getWindow().getDecorView();
        waitFor(() -> shown(screen, R.id.no_reply_tip_view) == View.VISIBLE);
        // p15 starts with no replies, so its empty tip is visible before the reply.
        screen.findViewById(R.id.bottom_reply_btn).performClick();
        final PostActivity reply = launchStarted(PostActivity.class);
        assertEquals("回复", text(reply.getWindow().getDecorView(), R.id.topbar_title));
        ((EditText) reply.findViewById(R.id.et_feedback)).setText("别对着床放");
        reply.findViewById(R.id.topbar_right_btn).performClick();
        waitFor(reply::isFinishing);
        // Robolectric does not return the reply screen's result to the detail screen by itself, so
        // it is passed here with the reply's own intent and result code.
        shadowOf(detail).receiveResult(reply.getIntent(), shadowOf(reply).getResultCode(), null);
        waitFor(() -> detail.adapter.getCount() == 1);
        assertEquals("别对着床放", ((YSRLPost) detail.adapter.getItem(0)).content);
        assertEquals("评论 1", text(screen, R.id.comment_num));
        assertEquals(View.GONE, shown(screen, R.id.no_reply_tip_view));
        // The backend holds the reply as the post's first comment.
        assertEquals("别对着床放", post("app/post/findCommentList", "userId=u19&postId=p15&page=1&rows=10")
                .getJSONArray("comments").getJSONObject(0).getString("content"));
    }
}
