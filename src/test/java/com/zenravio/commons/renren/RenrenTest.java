/*
 * Drives the Renren sign-in and share screens against a fresh stub server that each test starts
 * and stops. Sign-in tests hand the web view's client callback URLs directly and check what lands
 * in the "lifetips" preferences, what reaches the profile endpoint, and whether the share screen
 * opens. Share tests put text, an image URL and a token in place, tap the send button, and read
 * the outcome from the toast and from the upload body the server recorded.
 */
package com.zenravio.commons.renren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.zenravio.lifetips.R;
import com.zenravio.lifetips.SampleServer;
import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.Prefs;
import com.zenravio.lifetips.app.SessionState;
import com.zenravio.server.StubServer;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RenrenTest {

    /**
     * Callback address given to the auth screen. The tests append a URL fragment to it, the way
     * the sign-in page would redirect back.
     */
    private static final String CALLBACK = "lifetips://RenrenShareActivity";

    private StubServer server;

    @Before
    public void start() throws Exception {
        // A new server per test also repoints AppConstants, so the profile and upload calls of the
        // screens under test go to it.
        server = SampleServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static RenrenAuthActivity signIn() {
        return Robolectric.buildActivity(RenrenAuthActivity.class, new Intent()
                .putExtra("oauth_url", ApiRequests.getOauthUrl()).putExtra("oauth_callback", CALLBACK)).setup().get();
    }

    @Test
    public void signInSavesTokenExpiryLoginTimeAndProfileNameThenOpensShareScreen() throws Exception {
        RenrenAuthActivity activity = signIn();
        // Taken in seconds and before the callback, so the stored login time must fall between
        // this value and a reading taken after the callback.
        long before = System.currentTimeMillis() / 1000;
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // True means the client consumed the callback itself instead of letting the web view load
        // it.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, CALLBACK + "#access_token=T&expires_in=3600"));

        SharedPreferences prefs = activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        assertEquals("T", prefs.getString("renren_access_token", null));
        assertEquals("3600", prefs.getString("renren_expires_in", null));
        long login = prefs.getLong("renren_login_time", 0);
        assertTrue(login >= before && login <= System.currentTimeMillis() / 1000);
        assertFalse(Prefs.isRenrenExpired(activity));
        // The profile request runs off the main thread, and the screen finishes only after it.
        // waitFor keeps the main looper running until that happens.
        assertTrue(SampleServer.waitFor(activity::isFinishing));
        assertEquals("李小明", Prefs.getRenrenUserName(activity));
        // The profile request carries only the token parsed from the fragment.
        assertEquals("[access_token=T]", server.received("/renren/profile").toString());
        assertEquals(RenrenShareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInIgnoresOtherPagesAndCallbackWithoutToken() throws Exception {
        RenrenAuthActivity activity = signIn();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // The OAuth page itself is not intercepted, so the web view is left to load it.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, ApiRequests.getOauthUrl()));
        // A callback with no access_token is still consumed, but it must store nothing and must
        // not close the screen.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, CALLBACK + "#error=access_denied"));
        // Time to run, followed by a looper pass, gives any background request a chance to land
        // before the test asserts that none happened.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Prefs.getRenrenToken(activity));
        assertFalse(activity.isFinishing());
        assertTrue(server.received("/renren/profile").isEmpty());
    }

    private String share() throws Exception {
        // The screen reads this shared static state when it is built, so it has to be set before
        // buildActivity.
        SessionState.text = "分享的文字";
        SessionState.imageUrl = server.url() + "/img/tip1.png";
        RenrenShareActivity activity = Robolectric.buildActivity(RenrenShareActivity.class).setup().get();
        // The token is written after setup. The screen only needs it when send is tapped.
        activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE).edit().putString("renren_access_token", "T").commit();
        assertEquals("分享的文字", activity.contentText.getText().toString());
        // Clearing old toasts means the wait below stops on this share's result and not on one
        // left by an earlier step.
        ShadowToast.reset();
        activity.findViewById(R.id.base_imageview_rightbtn).performClick();
        assertTrue(SampleServer.waitFor(() -> ShadowToast.getLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sharePostsTextImageUrlAndTokenAndToastsSuccess() throws Exception {
        assertEquals(getString(R.string.share_success), share());
        // Form body in this order: the token, the caption percent-encoded as UTF-8, then the
        // encoded image URL.
        assertEquals("access_token=T&caption=%E5%88%86%E4%BA%AB%E7%9A%84%E6%96%87%E5%AD%97&url="
                + URLEncoder.encode(server.url() + "/img/tip1.png", "UTF-8"),
                server.received("/renren/upload").get(0));
    }

    @Test
    public void shareToastsFailureWhenUploadFails() throws Exception {
        // With the server down before the tap, the upload cannot connect and the failure toast is
        // shown.
        server.stop();
        assertEquals(getString(R.string.share_fail), share());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
