/*
 * Runs the social controller's calls under Robolectric and checks the status codes, entity counts,
 * stored authorisations and started screens they produce. Each test starts an asynchronous call
 * with a Rec as its listener and blocks in Rec.await until the first callback arrives, so each
 * result is an Object array whose index 0 is a status code or a string tag. Two controllers are
 * compared: ctrl, whose random descriptor can be initialised, and none, whose empty descriptor
 * cannot, so that its calls fail.
 */
package com.umeng.socialize.controller;

import static com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA.DOUBAN;
import static com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA.QZONE;
import static com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA.RENREN;
import static com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA.SINA;
import static com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA.TENCENT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.umeng.socialize.bean.SNStatus;
import com.umeng.socialize.bean.SocializeComment;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.common.SocializeConfig;
import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.SocializeController.RequestType;
import com.umeng.socialize.controller.listener.SocializeListeners.*;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.view.ShareActivity;
import com.zenravio.lifetips.R;
import com.zenravio.lifetips.SampleServer;
import com.zenravio.lifetips.activity.CommentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocializeControllerTest {

    /**
     * Robolectric builds and sets up this Activity; it is the Context for every call and, through
     * shadowOf, records the intents the controller starts.
     */
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh random descriptor,
     * which is why the counts below start from zero.
     */
    private final SocializeController ctrl = SocializeController.getController(UUID.randomUUID().toString(), RequestType.SOCIAL);
    // no descriptor: the entity can't be initialised
    private final SocializeController none = SocializeController.getController("", RequestType.SOCIAL);

    /** Records the first callback of any of the SDK's listeners. */
    static class Rec implements SocializeClientListener, SnsPostListener, MulSnsPostListener, FetchFriendsListener,
            FetchUserListener, OauthCallbackListener, DirectShareListener {
        /**
         * Each callback adds one row; await returns only the first, so any later callback from the
         * same call goes unchecked.
         */
        final List<Object[]> calls = new ArrayList<>();
        boolean started;

        public void onStart() { started = true; }
        public void onComplete(int status, SocializeEntity entity) { calls.add(new Object[] {status, entity}); }
        public void onComplete(SHARE_MEDIA p, int status, SocializeEntity e) { calls.add(new Object[] {status, p, e}); }
        public void onComplete(SNStatus st, int status, SocializeEntity e) { calls.add(new Object[] {status, st, e}); }
        public void onComplete(int status, List friends) { calls.add(new Object[] {status, friends}); }
        public void onComplete(int status, SocializeUser user) { calls.add(new Object[] {status, user}); }
        /**
         * A successful authorisation is tagged "ok" with the Bundle at index 1, which the OAuth
         * tests cast and read.
         */
        public void onComplete(Bundle value, SHARE_MEDIA p) { calls.add(new Object[] {"ok", value, p}); }
        public void onError(SocializeException e, SHARE_MEDIA p) { calls.add(new Object[] {"error", e, p}); }
        public void onAuthenticated(SHARE_MEDIA p) { calls.add(new Object[] {"authenticated", p}); }
        public void onOauthComplete(String uid, SHARE_MEDIA p) { calls.add(new Object[] {"oauth", uid, p}); }

        Object[] await() throws InterruptedException {
            // If waitFor returns false the assertion fails the test, so no missing row is ever
            // read.
            assertTrue(SampleServer.waitFor(() -> !calls.isEmpty()));
            return calls.get(0);
        }
    }

    /**
     * A new Rec for each call keeps one call's callback from answering the next; start must pass
     * the given Rec as the listener.
     */
    private static Object[] call(Consumer<Rec> start) throws InterruptedException {
        Rec rec = new Rec();
        start.accept(rec);
        return rec.await();
    }

    @Test
    public void entityInitCommentAndLike() throws Exception {
        Rec rec = new Rec();
        ctrl.actionBarInit(act, rec);
        // assertArrayEquals compares element by element, so this checks both the 200 and that the
        // callback carries the controller's own entity.
        assertArrayEquals(new Object[] {200, ctrl.entity}, rec.await());
        assertTrue(rec.started && ctrl.entity.initialized);

        SocializeComment comment = new SocializeComment();
        comment.text = "nice";
        assertEquals(200, call(r -> ctrl.postComment(act, comment, r))[0]);
        assertEquals(1, ctrl.entity.getComment_count());
        // One like raises the count to 1, and likeChange, answering 200, takes it back to 0.
        call(r -> ctrl.postLike(act, r));
        assertEquals(1, ctrl.entity.getLike_count());
        assertEquals(200, call(r -> ctrl.likeChange(act, r))[0]);
        assertEquals(0, ctrl.entity.getLike_count());

        // Initialising the empty descriptor answers -102, while comment and like on it answer
        // -104.
        assertEquals(-102, call(r -> none.actionBarInit(act, r))[0]);
        assertEquals(-104, call(r -> none.postComment(act, comment, r))[0]);
        assertEquals(-104, call(r -> none.postLike(act, r))[0]);
    }

    @Test
    public void shareCodes() throws Exception {
        // Only SINA gets a usid, so TENCENT stays unauthorised: sharing to it answers -101 and
        // leaves the count at 1.
        OauthHelper.setUsid(act, SINA, "me");
        ctrl.setShareContent("tip");
        assertEquals(200, call(r -> ctrl.postShare(act, SINA, r))[0]);
        assertEquals(1, ctrl.entity.getShare_count());
        assertEquals(-101, call(r -> ctrl.postShare(act, TENCENT, r))[0]);
        // no platform code (-102) from an entity that can't be initialised: its status code -104
        assertEquals(-104, call(r -> none.postShare(act, SINA, r))[0]);

        // The two-platform call answers 200 overall while SNStatus keeps each platform's own code;
        // only SINA's success is counted, taking the share count from 1 to 2.
        Object[] got = call(r -> ctrl.postShare(act, new SHARE_MEDIA[] {SINA, TENCENT}, r));
        SNStatus status = (SNStatus) got[1];
        assertEquals(200, got[0]);
        assertEquals(200, status.getPlatformStatus(SINA));
        assertEquals(-101, status.getPlatformStatus(TENCENT));
        assertEquals(2, ctrl.entity.getShare_count());
    }

    @Test
    public void oauthVerifyFriendsAndDelete() throws Exception {
        // The verified uid is read back through OauthHelper, and access_key and access_secret are
        // read straight from the umeng_socialize_oauth preferences under SINA_key and SINA_secret.
        Bundle value = (Bundle) call(r -> ctrl.doOauthVerify(act, SINA, r))[1];
        SharedPreferences stored = act.getSharedPreferences("umeng_socialize_oauth", Context.MODE_PRIVATE);
        assertEquals(value.getString("uid"), OauthHelper.getUsid(act, SINA));
        assertEquals(value.getString("access_key"), stored.getString("SINA_key", null));
        assertEquals(value.getString("access_secret"), stored.getString("SINA_secret", null));

        // For SINA the friends list comes back empty with 200; for DOUBAN the code is -102 and the
        // list null.
        assertArrayEquals(new Object[] {200, new ArrayList<>()}, call(r -> ctrl.getFriends(act, SINA, r)));
        assertArrayEquals(new Object[] {-102, null}, call(r -> ctrl.getFriends(act, DOUBAN, r)));

        // The failed delete on none leaves SINA authorised; only ctrl's delete removes it.
        assertEquals(-104, call(r -> none.deleteOauth(act, SINA, r))[0]);
        assertTrue(OauthHelper.isAuthorized(act, SINA));
        assertEquals(200, call(r -> ctrl.deleteOauth(act, SINA, r))[0]);
        assertFalse(OauthHelper.isAuthorized(act, SINA));

        // init-then-verify fails: the caller hears of it and the stored authorisation goes
        OauthHelper.setUsid(act, QZONE, "q");
        assertEquals("error", call(r -> none.doOauthVerify(act, QZONE, r))[0]);
        assertFalse(OauthHelper.isAuthorized(act, QZONE));
    }

    @Test
    public void userInfoSyncsLocalAuthorisation() throws Exception {
        call(r -> ctrl.deleteOauth(act, DOUBAN, r)); // the user centre lists no DOUBAN account
        // This setup puts local state out of step: DOUBAN keeps a stale usid, while RENREN is
        // verified and bound but its local record is removed.
        OauthHelper.setUsid(act, DOUBAN, "stale");
        String uid = ((Bundle) call(r -> ctrl.doOauthVerify(act, RENREN, r))[1]).getString("uid");
        new BaseEntityController(ctrl.entity).identityBind(act, RENREN);
        OauthHelper.removeOauth(act, RENREN);

        // getUserInfo brings local state in line: the stale DOUBAN entry goes, RENREN's uid comes
        // back and RENREN becomes the login platform.
        assertEquals(200, call(r -> ctrl.getUserInfo(act, r))[0]);
        assertFalse(OauthHelper.isAuthorized(act, DOUBAN));
        assertEquals(uid, OauthHelper.getUsid(act, RENREN));
        assertEquals(RENREN, LoginPlatformStore.getLoginPlatform(act));
    }

    @Test
    public void loginOpensCommentsOrToasts() {
        SocializeConfig config = new SocializeConfig();
        SocializeController.setGlobalConfig(config);
        // With no platforms configured, opening comments shows the login-failed toast.
        ctrl.openComment(act);
        assertEquals(act.getString(R.string.umeng_socialize_tip_loginfailed), ShadowToast.getTextOfLatestToast());

        config.setPlatforms(SINA);
        // With SINA configured, the same call starts CommentActivity and passes the descriptor
        // under "dc".
        ctrl.openComment(act);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ctrl.entity.descriptor, intent.getStringExtra("dc"));
    }

    @Test
    public void directShareAuthorisesThenOpensShareScreen() throws Exception {
        // directShare authorises QZONE first: the first callback is onOauthComplete, tagged
        // "oauth" with the new usid, and then the share screen opens with the descriptor extra.
        Object[] got = call(r -> ctrl.directShare(act, QZONE, r));
        assertEquals("oauth", got[0]);
        assertEquals(OauthHelper.getUsid(act, QZONE), got[1]);
        assertTrue(OauthHelper.isAuthorized(act, QZONE));
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ctrl.entity.descriptor, intent.getStringExtra(ShareActivity.EXTRA_DESCRIPTOR));
    }
}
