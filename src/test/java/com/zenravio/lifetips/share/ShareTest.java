/*
 * Robolectric tests of the share dialog and photo tap for Home and Favourites rows, run against a
 * sample server started before each test and stopped after. Setup loads the main tab activity,
 * takes the first two Home rows, favourites each through its collect button, then builds the two
 * Favourites rows from that list's adapter. `share` opens a row's dialog and clicks a list
 * position (0–2 platforms, 3 Renren, 4 SMS, 5 copy), and `next` takes the next intent the activity
 * started. The share tests loop over rows 0 and 2 so both adapters are exercised.
 */
package com.zenravio.lifetips.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.data.model.FeedItem;
import com.umeng.socialize.view.ShareActivity;
import com.zenravio.commons.gifviewer.GifViewerActivity;
import com.zenravio.commons.imageviewer.ImageViewerActivity;
import com.zenravio.commons.renren.RenrenAuthActivity;
import com.zenravio.commons.renren.RenrenShareActivity;
import com.zenravio.lifetips.R;
import com.zenravio.lifetips.SampleServer;
import com.zenravio.lifetips.activity.MainTabActivity;
import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.SessionState;
import com.zenravio.server.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The share dialog and image tap of a Home row (FeedAdapter) and of a Favourites row (FavoriteAdapter).
 * rows/items: 0 home 1005 (gif), 1 home 1004, 2 favourite 1004 (newest), 3 favourite 1005.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private StubServer server;
    private MainTabActivity a;
    /**
     * Indexed as in the class comment: 0 and 1 are Home rows, 2 and 3 are Favourites rows.
     */
    private final View[] rows = new View[4];
    private final FeedItem[] items = new FeedItem[4];

    @Before
    public void setUp() throws Exception {
        server = SampleServer.start();
        a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView home = a.findViewById(R.id.home_ptrlv);
        // The feed arrives from the server asynchronously, so the test polls until at least two
        // rows exist.
        assertTrue(SampleServer.waitFor(() -> home.getChildCount() > 1));
        for (int i = 0; i < 2; i++) {
            rows[i] = home.getChildAt(i);
            items[i] = (FeedItem) home.getAdapter().getItem(i);
            rows[i].findViewById(R.id.feed_collect_button).performClick();
            // Advances the main looper by a second so the work posted by the collect click runs
            // before the next row is handled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        ListView fav = a.findViewById(R.id.fav_ptrlv);
        for (int i = 2; i < 4; i++) {
            // Builds each row straight from the adapter with no recycled view, so the Favourites
            // list need not have been laid out.
            rows[i] = fav.getAdapter().getView(i - 2, null, fav);
            items[i] = (FeedItem) fav.getAdapter().getItem(i - 2);
        }
        // 1004 was favourited last, so it is first in the newest-first Favourites list.
        assertEquals("1004", items[2].getId());
        // the share listeners take the photo's bitmap: wait for the Home images
        assertTrue(SampleServer.waitFor(() -> ((BitmapDrawable) ((ImageView) rows[1].findViewById(R.id.feed_photo))
                .getDrawable()).getBitmap().getWidth() == 200));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void share(int row, int target) {
        rows[row].findViewById(R.id.feed_share_button).performClick();
        // The clicked position doubles as the item id. Idling afterwards runs whatever the click
        // posted to the main looper.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, target, target);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Each call consumes one started intent, so every share or tap must be read exactly once,
        // in order.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void copyPutsTextOnClipboardAndToasts() {
        // `i` takes the values 0 and 2: one Home row, then one Favourites row.
        for (int i = 0; i < 3; i += 2) {
            share(i, 5);
            assertEquals(items[i].getContent(),
                    ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
            assertEquals("复制文字成功！", ShadowToast.getTextOfLatestToast());
            // Reset so the next iteration reads its own toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void smsOpensMessagingAndReportsShare() throws Exception {
        for (int i = 0; i < 3; i += 2) {
            share(i, 4);
            Intent sms = next();
            assertEquals(Intent.ACTION_VIEW, sms.getAction());
            assertEquals("vnd.android-dir/mms-sms", sms.getType());
            assertEquals(items[i].getContent(), sms.getStringExtra("sms_body"));
            String report = "id=" + items[i].getMid() + "&type=2";
            // Polled rather than checked once, since the report reaches the server asynchronously;
            // it carries the item's mid and type 2.
            assertTrue(SampleServer.waitFor(() -> server.received("/lifetips/share/report").contains(report)));
        }
    }

    @Test
    public void renrenSignsInWithoutValidTokenElseShares() {
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 3; i += 2) {
            // no token, then an expired one: sign-in screen
            for (long login : new long[] { 0, now - 7200 }) {
                a.getSharedPreferences("lifetips", Context.MODE_PRIVATE).edit().putString("renren_access_token", login == 0 ? null : "T")
                        .putString("renren_expires_in", "3600").putLong("renren_login_time", login).commit();
                share(i, 3);
                Intent auth = next();
                assertEquals(RenrenAuthActivity.class.getName(), auth.getComponent().getClassName());
                assertEquals(ApiRequests.getOauthUrl(), auth.getStringExtra("oauth_url"));
                assertEquals("lifetips://RenrenShareActivity", auth.getStringExtra("oauth_callback"));
            }
            // The token "T" from the last pass remains, so a login time of now makes it valid.
            // Sharing then opens the share screen and leaves the text and medium image URL in
            // SessionState.
            a.getSharedPreferences("lifetips", Context.MODE_PRIVATE).edit().putLong("renren_login_time", now).commit();
            share(i, 3);
            assertEquals(RenrenShareActivity.class.getName(), next().getComponent().getClassName());
            assertEquals(items[i].getContent(), SessionState.text);
            assertEquals(items[i].getBmiddlePic(), SessionState.imageUrl);
        }
    }

    @Test
    public void platformShareRunsOauthThenOpensShareScreen() throws Exception {
        // Dialog positions 0, 1 and 2 map in order to these platform names in the share screen's
        // extra.
        String[] platforms = { "SINA", "TENCENT", "QZONE" };
        for (int i = 0; i < 3; i += 2) {
            for (int target = 0; target < 3; target++) {
                share(i, target);
                Intent intent = next();
                assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(platforms[target], intent.getStringExtra(ShareActivity.EXTRA_PLATFORM));
            }
        }
    }

    @Test
    public void imageTapOpensGifOrImageViewer() throws Exception {
        // One expected viewer per row from the class comment's numbering: the gif item 1005 opens
        // the gif viewer and 1004 opens the image viewer.
        Class<?>[] viewers = { GifViewerActivity.class, ImageViewerActivity.class, ImageViewerActivity.class, GifViewerActivity.class };
        Intent[] intents = new Intent[4];
        for (int i = 0; i < 4; i++) {
            rows[i].findViewById(R.id.feed_photo).performClick();
            intents[i] = next();
            assertEquals(viewers[i].getName(), intents[i].getComponent().getClassName());
            assertEquals(items[i].getId(), intents[i].getStringExtra("imageID"));
            assertEquals(items[i].getBmiddlePic(), intents[i].getStringExtra("imageUrl"));
        }
        // Replays the captured intents: the gif viewer must load the server's gif URL into its web
        // view. The image viewer loads its bitmap asynchronously, hence the wait for the 200-pixel
        // width.
        WebView web = Robolectric.buildActivity(GifViewerActivity.class, intents[0]).setup().get().findViewById(R.id.gifviewer_webview);
        assertEquals(server.url() + "/img/tip5.gif", shadowOf(web).getLastLoadedUrl());
        ImageView image = Robolectric.buildActivity(ImageViewerActivity.class, intents[1]).setup().get()
                .findViewById(R.id.imageviewer_imageviewtouchbase);
        assertTrue(SampleServer.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 200));
    }
}
