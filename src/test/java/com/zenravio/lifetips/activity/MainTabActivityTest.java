/*
 * Drives MainTabActivity against a per-test stub server. start() waits until the home feed has an
 * adapter and at least two laid-out rows. The tests switch tabs by tapping indicators, read
 * counts, favourite state and toasts from row views, and confirm favourites both in FavoriteDao
 * and in the server's recorded add and cancel calls. Share and comment counts come from the social
 * SDK's entity for each item id, either already initialised or loaded through the SDK. Push-time
 * and clear-favourites settings are driven through the settings tab's list and the dialog it
 * opens.
 */
package com.zenravio.lifetips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.data.model.FeedItem;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.BaseEntityController;
import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.SocializeController;
import com.umeng.socialize.controller.SocializeController.RequestType;
import com.zenravio.lifetips.R;
import com.zenravio.lifetips.SampleServer;
import com.zenravio.lifetips.app.AppService;
import com.zenravio.lifetips.app.FavoriteDao;
import com.zenravio.lifetips.app.Prefs;
import com.zenravio.server.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = SampleServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Two laid-out rows are required because several tests tap row 0 and row 1 directly.
     */
    static MainTabActivity start() throws Exception {
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertTrue(SampleServer.waitFor(() -> a.homeAdapter != null && a.homeList.getChildCount() > 1));
        return a;
    }

    /** Taps the tab's indicator, as a user does, and sees its list shown. */
    private static ListView tab(MainTabActivity a, int index, ListView list) {
        // Clicking the indicator runs the tab host's own switching, and the looper pass lets it
        // finish before the list's visibility is checked.
        a.tabHost.getTabWidget().getChildTabViewAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        return list;
    }

    private static SocializeEntity entity(String id) {
        // The test changes state on the entity the controller holds for this id, which is the one
        // the rows read their counts from.
        return SocializeController.getController(id, RequestType.SOCIAL).getEntity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int res(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsPushServiceAndShowsFeedWithCountsInWan() throws Exception {
        // row 0 (1005): entity already initialised, counts shown at once
        entity("1005").initialized = true;
        // 12345 comments is 10000 or more, so it shows as whole wan ("1万") with the remainder
        // dropped. 9999 is below that and shows as digits.
        entity("1005").setCounts(12345, 9999, 0);
        // row 1 (1004): counts come from the SDK's server through actionBarInit
        entity("1004").initialized = false;
        // A single share call with 12345 pairs makes 1004's share count 12345 on the SDK's server,
        // so its row must show "1万" once loaded.
        SNSPair[] pairs = new SNSPair[12345];
        java.util.Arrays.fill(pairs, new SNSPair(SHARE_MEDIA.SINA, "u"));
        new BaseEntityController(new SocializeEntity("1004")).postShare(RuntimeEnvironment.getApplication(), pairs, "", null, null, null);

        MainTabActivity a = start();
        // Push is on by default, so startup starts AppService.
        assertEquals(AppService.class.getName(),
                shadowOf(a.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(5, a.homeAdapter.getCount());
        View row0 = a.homeList.getChildAt(0);
        assertEquals("切洋葱前把刀在冷水里浸一会儿，再切就不容易流眼泪了。", text(row0, R.id.home_item_textview_text));
        assertEquals("1万", text(row0, R.id.feed_comment_count));
        assertEquals("9999", text(row0, R.id.feed_share_count));
        View row1 = a.homeList.getChildAt(1);
        assertEquals("1004", ((FeedItem) a.homeAdapter.getItem(1)).getId());
        // Row 1's counts are fetched asynchronously, hence the wait.
        assertTrue(SampleServer.waitFor(() -> "1万".equals(text(row1, R.id.feed_share_count))));
        assertEquals("0", text(row1, R.id.feed_comment_count));

        // the same two rules on Favourites rows (1004 newest, loaded again through actionBarInit)
        row0.findViewById(R.id.feed_collect_button).performClick();
        // A second of looper time passes before 1004 is added, so 1004 becomes the newer favourite
        // and comes first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row1.findViewById(R.id.feed_collect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Marking it uninitialised again makes the favourites row load its counts through the SDK
        // rather than reuse the home row's.
        entity("1004").initialized = false;
        // Favourites are listed newest first: position 0 is 1004 and position 1 is 1005.
        View fav1004 = a.favAdapter.getView(0, null, a.favList);
        View fav1005 = a.favAdapter.getView(1, null, a.favList);
        assertEquals("1万", text(fav1005, R.id.feed_comment_count));
        assertEquals("9999", text(fav1005, R.id.feed_share_count));
        assertTrue(SampleServer.waitFor(() -> "1万".equals(text(fav1004, R.id.feed_share_count))));
    }

    @Test
    public void noServiceWhenPushIsOff() throws Exception {
        // Written before start so that startup reads push as off.
        RuntimeEnvironment.getApplication().getSharedPreferences("lifetips", Context.MODE_PRIVATE)
                .edit().putBoolean("is_push_on", false).commit();
        MainTabActivity a = start();
        assertNull(shadowOf(a.getApplication()).getNextStartedService());
    }

    @Test
    public void favouriteToggleOnHomeRow() throws Exception {
        MainTabActivity a = start();
        View row = a.homeList.getChildAt(0);
        // A separate DAO, opened and closed around each check, reads the same favourites database
        // the screen writes to.
        FavoriteDao dao = new FavoriteDao(a);

        row.findViewById(R.id.feed_collect_button).performClick();
        dao.open();
        assertTrue(dao.isFavorite("1005"));
        dao.close();
        TextView favText = row.findViewById(R.id.feed_collect_text);
        assertEquals("取消收藏", favText.getText().toString());
        assertEquals(Color.parseColor(a.getString(R.string.action_fav_text_color_on)), favText.getCurrentTextColor());
        // Icon, colour and label all switch to their "on" resources together.
        assertEquals(R.drawable.bg_action_favorite_on, res(row, R.id.feed_collect_icon));
        assertEquals(a.getString(R.string.fav_notify), ShadowToast.getTextOfLatestToast());
        // The server call is asynchronous, so the test waits for the recorded add body.
        assertTrue(SampleServer.waitFor(() -> server.received("/lifetips/favorite/add").contains("id=3500000000000005")));
        // The favourites tab updates together with the home row.
        assertEquals(1, a.favAdapter.getCount());

        // A second tap reverses each change and sends a cancel instead.
        row.findViewById(R.id.feed_collect_button).performClick();
        dao.open();
        assertFalse(dao.isFavorite("1005"));
        dao.close();
        assertEquals("点击收藏", favText.getText().toString());
        assertEquals(Color.parseColor(a.getString(R.string.action_fav_text_color)), favText.getCurrentTextColor());
        assertEquals(R.drawable.bg_action_favorite, res(row, R.id.feed_collect_icon));
        assertEquals(a.getString(R.string.fav_cancel_notify), ShadowToast.getTextOfLatestToast());
        assertTrue(SampleServer.waitFor(() -> server.received("/lifetips/favorite/cancel").contains("id=3500000000000005")));
        assertEquals(0, a.favAdapter.getCount());
    }

    @Test
    public void favouritesNewestFirstAndCancelThereRemovesRow() throws Exception {
        MainTabActivity a = start();
        a.homeList.getChildAt(0).findViewById(R.id.feed_collect_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.homeList.getChildAt(1).findViewById(R.id.feed_collect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView favList = tab(a, 1, a.favList);
        assertEquals("1004", ((FeedItem) favList.getItemAtPosition(0)).getId());
        assertEquals("1005", ((FeedItem) favList.getItemAtPosition(1)).getId());

        // Row 0 of the favourites tab is 1004, the newest.
        View favRow = favList.getChildAt(0);
        assertEquals("取消收藏", text(favRow, R.id.feed_collect_text));
        favRow.findViewById(R.id.feed_collect_button).performClick();
        assertEquals(a.getString(R.string.fav_cancel_notify), ShadowToast.getTextOfLatestToast());
        // Cancelling from the favourites tab removes the row and leaves only 1005.
        assertTrue(SampleServer.waitFor(() -> server.received("/lifetips/favorite/cancel").contains("id=3500000000000004")));
        assertEquals(1, a.favAdapter.getCount());
        assertEquals("1005", ((FeedItem) a.favAdapter.getItem(0)).getId());
        // back on the home tab, the row redraws as not favourite
        ListView homeList = tab(a, 0, a.homeList);
        assertEquals(View.GONE, favList.getVisibility());
        // The home row redraws asynchronously after the tab switch.
        assertTrue(SampleServer.waitFor(() -> "点击收藏".equals(text(homeList.getChildAt(1), R.id.feed_collect_text))));
    }

    @Test
    public void failedServerCallToastsNetworkError() throws Exception {
        MainTabActivity a = start();
        // Stopped after the feed has loaded, so only the favourite call fails.
        server.stop();
        a.homeList.getChildAt(0).findViewById(R.id.feed_collect_button).performClick();
        assertTrue(SampleServer.waitFor(
                () -> a.getString(R.string.unknow_network_error).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void pushTimeChoiceIsSavedAndShownChecked() throws Exception {
        MainTabActivity a = start();
        ListView settingList = tab(a, 2, a.settingList);
        // Settings row 0 opens the push-time dialog.
        settingList.performItemClick(settingList.getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = dialog.getListView();
        // Before any choice, index 2 is shown as checked.
        assertEquals(R.drawable.btn_checkbox_on, res(choices.getAdapter().getView(2, null, choices), R.id.choice_icon));
        assertEquals(R.drawable.btn_checkbox_off, res(choices.getAdapter().getView(4, null, choices), R.id.choice_icon));
        // Picking index 4 saves it right away.
        choices.performItemClick(null, 4, 4);
        assertEquals(4, Prefs.getPushTime(a));

        // Reopening builds a new dialog, so the latest one has to be fetched again before reading
        // its choices.
        settingList.performItemClick(settingList.getChildAt(0), 0, 0);
        choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(R.drawable.btn_checkbox_on, res(choices.getAdapter().getView(4, null, choices), R.id.choice_icon));
        assertEquals(R.drawable.btn_checkbox_off, res(choices.getAdapter().getView(2, null, choices), R.id.choice_icon));
    }

    @Test
    public void clearFavouritesEmptiesDbAndToasts() throws Exception {
        MainTabActivity a = start();
        a.homeList.getChildAt(0).findViewById(R.id.feed_collect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.favAdapter.getCount());

        ListView settingList = tab(a, 2, a.settingList);
        // Settings row 1 clears every favourite from the database and from the favourites tab.
        settingList.performItemClick(settingList.getChildAt(1), 1, 1);
        assertEquals(a.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
        FavoriteDao dao = new FavoriteDao(a);
        dao.open();
        assertEquals(0, dao.getFavorites().size());
        dao.close();
        assertEquals(0, a.favAdapter.getCount());

        // Clearing again when nothing is left shows the no-favourites toast instead.
        settingList.performItemClick(settingList.getChildAt(1), 1, 1);
        assertEquals(a.getString(R.string.no_fav), ShadowToast.getTextOfLatestToast());
    }
}
