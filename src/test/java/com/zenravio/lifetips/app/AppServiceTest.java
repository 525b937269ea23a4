/*
 * Robolectric tests of the app service, its push pass and its refresh-push counter. Starting the
 * service must store the last login time in seconds in the "lifetips" preferences and leave
 * exactly one push thread tied to that service instance, even after a second start. The push
 * requests go to a stub server, and the refresh counter is checked against the configured push
 * time. The shared `service` field is created without a start command and serves as the Context
 * for the tests that need one.
 */
package com.zenravio.lifetips.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenravio.commons.account.User;
import com.zenravio.commons.account.UserProvider;
import com.zenravio.commons.model.PushItem;
import com.zenravio.lifetips.SampleServer;
import com.zenravio.server.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

    private final AppService service = Robolectric.buildService(AppService.class).create().get();

    /**
     * Scans every live thread in the JVM and keeps only the push threads whose `service` field is
     * this exact instance. Threads left by other tests or other service objects are therefore not
     * counted.
     */
    private static List<PushNotifyThread> pushThreads(AppService started) {
        List<PushNotifyThread> ours = new ArrayList<PushNotifyThread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof PushNotifyThread && ((PushNotifyThread) thread).service == started) {
                ours.add((PushNotifyThread) thread);
            }
        }
        return ours;
    }

    @Test
    public void startStoresLoginTimeInSecondsAndStartsOnePushThread() throws Exception {
        // Truncated to whole seconds so the range check below compares at the stored value's
        // granularity. For example, a start at 12345999 ms gives before = 12345, which still
        // admits a stored 12345.
        long before = System.currentTimeMillis() / 1000;
        ServiceController<AppService> controller = Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        AppService started = controller.get();
        // A missing key reads as -1, which fails the range check.
        long stored = started.getSharedPreferences("lifetips", Context.MODE_PRIVATE).getLong("last_login_time", -1);
        assertTrue(stored >= before && stored <= System.currentTimeMillis() / 1000);

        List<PushNotifyThread> ours = pushThreads(started);
        assertEquals(1, ours.size());
        assertTrue(ours.get(0).isAlive() && ours.get(0).running);
        // opened again: the new thread replaces the first, so each notice is posted once
        controller.startCommand(0, 2);
        assertTrue(SampleServer.waitFor(() -> pushThreads(started).size() == 1));
        assertFalse(ours.get(0).isAlive());
        ours = pushThreads(started);
        // Clearing the flag and interrupting stops the surviving thread so it does not keep
        // running after the test.
        ours.get(0).running = false;
        ours.get(0).interrupt();
    }

    @Test
    public void pushPassRequestsFetchRefreshAndAdItemsForTheUser() throws Exception {
        StubServer server = SampleServer.start();
        try {
            User user = UserProvider.getUser(service);
            // Type "1" asks for the refresh notice and "2" for the ad; both expected texts come
            // from the sample server.
            PushItem refresh = RequestSender.fetchItem(ApiRequests.buildRequest(user, "1"));
            PushItem ad = RequestSender.fetchItem(ApiRequests.buildRequest(user, "2"));
            assertEquals("今天的生活小贴士已更新，快来看看吧。", refresh.getText());
            assertNull(refresh.getUrl());
            assertEquals("春季家居清洁好物限时优惠。", ad.getText());
            assertEquals(server.url() + "/img/ad1.png", ad.getUrl());
            // The second body received at the push path is the type-2 request, so this pins the
            // exact query format: uid, cid, then type.
            assertEquals("uid=" + user.getUid() + "&cid=" + user.getCid() + "&type=2",
                    server.received("/lifetips/push").get(1));
            assertNull(RequestSender.fetchItem(ApiRequests.buildRequest(user, "3"))); // answered without text
            // the same user on the next pass
            assertEquals(user.getUid(), UserProvider.getUser(service).getUid());
        } finally {
            server.stop();
        }
        // The server is already stopped here, so a failed request must yield null rather than
        // throw.
        assertNull(RequestSender.fetchItem(ApiRequests.buildRequest(UserProvider.getUser(service), "1")));
    }

    @Test
    public void refreshIsDueWhenDaysSinceLastOpeningMeetPushTime() {
        SharedPreferences prefs = service.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        Prefs.savePushTime(service, 3);
        long now = System.currentTimeMillis() / 1000;
        // Exactly three days (259200 s) since the last opening, with a push time of 3, must count
        // as due.
        prefs.edit().putLong("last_login_time", now - 3 * 86400).commit();
        service.saveRefreshPushTime();
        assertTrue(service.getRefreshPushTime() >= Prefs.getPushTime(service));
        // One hour short of three days must not be due, so the elapsed days are never rounded up.
        prefs.edit().putLong("last_login_time", now - 3 * 86400 + 3600).commit();
        service.saveRefreshPushTime();
        assertFalse(service.getRefreshPushTime() >= Prefs.getPushTime(service));
    }

    @Test
    public void refreshPushTimeReadsTextAsNumberAndZeroOtherwise() {
        SharedPreferences prefs = service.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        // With no stored value the counter reads 0.
        assertEquals(0, service.getRefreshPushTime());
        prefs.edit().putString("refresh_push", "5").commit();
        assertEquals(5, service.getRefreshPushTime());
        // Text that is not a number also reads as 0 instead of throwing.
        prefs.edit().putString("refresh_push", "soon").commit();
        assertEquals(0, service.getRefreshPushTime());
    }
}
