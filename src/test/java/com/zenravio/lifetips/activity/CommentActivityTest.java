/*
 * Covers CommentActivity's paged comment list and its send flow. Comments are seeded through
 * CommentService under a status id before each screen opens, and each test waits until the loading
 * view is gone. The paging assertions follow a page size of ten: a full page leaves more to load,
 * and a short or empty page ends paging. The send tests check the length and empty-text refusals,
 * a fresh sign-in when the stored session is expired or missing, and the single sync call a reply
 * makes for its parent.
 */
package com.zenravio.lifetips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.data.model.FeedItem;
import com.microblog.api.CommentService;
import com.microblog.api.Session;
import com.zenravio.lifetips.R;
import com.zenravio.lifetips.SampleServer;
import com.zenravio.lifetips.share.FeedAdapter;
import com.zenravio.server.StubServer;

import java.util.ArrayList;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test's seeded comments are kept under
     * their own status id.
     */
    private final String statusId = UUID.randomUUID().toString();

    /** Seeds n comments "1".."n" (newest last) and opens the screen once its first page is in. */
    private static CommentActivity open(String statusId, int n) throws Exception {
        // Sent oldest first, so "n" is the newest and comes first in the list.
        for (int i = 1; i <= n; i++) {
            CommentService.sendComment(new Session("t", "k"), statusId, String.valueOf(i));
        }
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("dc", statusId)).setup().get();
        // The loading view going away marks the end of the first page load.
        assertTrue(SampleServer.waitFor(() -> activity.loadingView.getVisibility() == View.GONE));
        return activity;
    }

    private static String toastAfterSend(CommentActivity activity, String text) throws Exception {
        ShadowToast.reset();
        activity.inputText.setText(text);
        shadowOf(activity).setCurrentFocus(activity.inputText);
        activity.findViewById(R.id.base_imageview_rightbtn).performClick();
        // The wait's result is ignored. If no toast comes within ten seconds, null is returned and
        // the caller's equality check fails.
        SampleServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void commentButtonOfFeedRowOpensCommentScreenForItem() {
        // A bare Activity is enough as the host, since the adapter starts the comment screen from
        // the context it is given.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        FeedItem item = new FeedItem();
        item.setId(String.valueOf(System.nanoTime()));
        item.setContent("tip");
        ArrayList<FeedItem> items = new ArrayList<FeedItem>();
        items.add(item);
        FeedAdapter adapter = new FeedAdapter(host, list, items, null);
        // With a null convertView the adapter inflates a fresh row, whose comment button is wired
        // to this item.
        adapter.getView(0, null, list).findViewById(R.id.feed_comment_button).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), started.getComponent().getClassName());
        // The "dc" extra carries the feed item's id to the comment screen.
        assertEquals(item.getId(), started.getStringExtra("dc"));
    }

    @Test
    public void listsFirstPageNewestFirstAndFooterLoadsTheRest() throws Exception {
        // 12 seeded comments give a first page of 10, newest ("12") first, with 2 left over.
        CommentActivity activity = open(statusId, 12);
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        assertEquals(10, activity.comments.size());
        assertEquals("12", ((FeedItem) activity.comments.get(0)).getContent());
        assertEquals(11, activity.listView.getAdapter().getCount()); // ten rows and the footer
        assertTrue(activity.hasMore);

        // The footer loads the next page and appends it below.
        activity.footerView.performClick();
        assertTrue(SampleServer.waitFor(() -> activity.comments.size() == 12));
        // After the second page, the oldest comment ("1") sits last at index 11, and the adapter
        // counts 12 rows plus the footer.
        assertEquals("1", ((FeedItem) activity.comments.get(11)).getContent());
        assertEquals(13, activity.listView.getAdapter().getCount());
        assertFalse(activity.hasMore); // a page of two is the last
        assertTrue(activity.footerView.isEnabled());

        activity.footerView.performClick(); // nothing more to load
        assertEquals(View.GONE, activity.loadMoreView.getVisibility());
    }

    @Test
    public void pagingEndsOnShortPageOrEmptyMorePageAndEmptyFirstPageShowsEmptyView() throws Exception {
        // Exactly 10 comments fill the first page, so hasMore stays true. The next page is empty,
        // which ends paging without adding rows.
        CommentActivity full = open(statusId, 10);
        assertTrue(full.hasMore);
        full.footerView.performClick();
        assertTrue(SampleServer.waitFor(() -> !full.hasMore));
        assertEquals(10, full.comments.size());
        assertTrue(full.footerView.isEnabled());

        // 9 is fewer than a page, so paging ends after the first load.
        CommentActivity shortPage = open(statusId + "-short", 9);
        assertEquals(9, shortPage.comments.size());
        assertFalse(shortPage.hasMore);
        assertEquals(View.GONE, shortPage.emptyView.getVisibility());

        // With no comments, the list is hidden and the empty view is shown.
        CommentActivity empty = open(statusId + "-none", 0);
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertFalse(empty.hasMore);
        assertEquals(View.GONE, empty.listView.getVisibility());
    }

    @Test
    public void submitRefusesEmptyAndOverLongAndSignsInAgainWhenExpired() throws Exception {
        CommentActivity activity = open(statusId, 0);
        View send = activity.findViewById(R.id.base_imageview_rightbtn);
        // Sending empty input is refused with a toast.
        send.performClick();
        assertEquals("说点什么吧 :)", ShadowToast.getTextOfLatestToast());
        // 141 CJK characters go over the limit, while the 280 ASCII letters sent below stay within
        // it.
        activity.inputText.setText("中".repeat(141));
        send.performClick();
        assertEquals("超过字数限制了", ShadowToast.getTextOfLatestToast());
        // Both refusals happen before any progress dialog is created.
        assertNull(activity.progressDialog);

        // 280 ASCII letters count 140: sent after a new sign-in replaces the expired session
        SharedPreferences prefs = activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        // An expires_in of -1 makes the stored session count as expired.
        prefs.edit().putString("access_token", "old").putString("expires_in", "-1").commit();
        assertEquals(activity.getString(R.string.msg_send_success), toastAfterSend(activity, "a".repeat(280)));
        assertFalse(activity.progressDialog.isShowing());
        assertNotEquals("old", prefs.getString("access_token", null));
        // The new sign-in writes both a new token and a new expiry.
        assertEquals("2592000", prefs.getString("expires_in", null));
    }

    @Test
    public void sendSignsInStoresCommentAndReplySyncsParentAndUser() throws Exception {
        StubServer server = SampleServer.start();
        try {
            // The server is started here so the sync call from the reply can be recorded.
            CommentActivity activity = open(statusId, 1);
            // a fresh install signs in on its first send
            assertEquals(activity.getString(R.string.msg_send_success), toastAfterSend(activity, "你好"));
            // Kept so the test can check that the reply below reuses this session.
            String token = activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE).getString("access_token", null);
            // The new comment heads the newest-first page.
            assertEquals("你好", ((FeedItem) CommentService.getComments(statusId, null, 10).get(0)).getContent());
            // A successful send clears the input.
            assertEquals("", activity.inputText.getText().toString());

            ListView list = activity.listView;
            String parentId = ((FeedItem) activity.comments.get(0)).getId();
            // Tapping a row makes that comment the reply's parent, and the hint names its author.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertEquals("回复 我:", activity.inputText.getHint().toString());
            assertEquals(activity.getString(R.string.msg_send_success), toastAfterSend(activity, "同意"));
            assertTrue(SampleServer.waitFor(() -> !server.received("/lifetips/sync").isEmpty()));
            // A short extra wait, so that a second sync, if one were sent, would show in the list.
            Thread.sleep(200);
            // only the reply syncs
            assertEquals("[parent=" + parentId + "&user=%E6%88%91]", server.received("/lifetips/sync").toString());
            // the stored session served the reply: no new sign-in
            assertEquals(token, activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE).getString("access_token", null));
            // Once the reply is sent, both the parent and the hint are cleared.
            assertNull(activity.parentComment);
            assertNull(activity.inputText.getHint());
        } finally {
            server.stop();
        }
    }
}
