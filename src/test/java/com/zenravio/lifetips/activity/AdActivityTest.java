/*
 * Exercises AdActivity's ad gallery. The ads are loaded from the stub server off the main thread,
 * and the tests wait until the adapter appears. The indicator dots are read back as a string of 1s
 * and 0s, item selection and clicks are fired at large positions, and touches go directly to the
 * gallery. The running flag, which shows whether scrolling is active, is checked while the screen
 * is open, after it is destroyed, when ads arrive after it closed, and when the ad request fails.
 */
package com.zenravio.lifetips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenravio.lifetips.R;
import com.zenravio.lifetips.SampleServer;
import com.zenravio.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /** The drawable resource of each indicator dot: 1 for ad_gallery_on, 0 for off. */
    private static String dots(AdActivity activity) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < activity.indicator.getChildCount(); i++) {
            int res = shadowOf(((ImageView) activity.indicator.getChildAt(i)).getDrawable()).getCreatedFromResId();
            // -1 marks a dot with any other drawable, so a wrong image shows up in the string
            // instead of passing as off.
            dots.append(res == R.drawable.ad_gallery_on ? 1 : res == R.drawable.ad_gallery_off ? 0 : -1);
        }
        return dots.toString();
    }

    private static void touch(AdActivity activity, int action) {
        long now = SystemClock.uptimeMillis();
        // Event coordinates of (10, 10) put it inside the gallery.
        activity.gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void showsServerAdsWithDotsFollowsSelectionOpensTappedAdAndHoldsOnTouch() throws Exception {
        StubServer server = SampleServer.start();
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).setup();
        AdActivity activity = controller.get();
        try {
            // Ads arrive on a background thread, and the adapter is only set once they do.
            assertTrue(SampleServer.waitFor(() -> activity.adapter != null));
            assertEquals(3, activity.adCount);
            assertEquals(activity.adapter, activity.gallery.getAdapter());
            // Three ads give three dots, with the first one on before any selection.
            assertEquals("100", dots(activity));
            assertTrue(activity.running);
            assertEquals(1, server.received("/lifetips/ads").size());

            // Position 7 over three ads lands on dot 7 % 3 = 1, which is why the pattern becomes
            // 010.
            activity.gallery.getOnItemSelectedListener().onItemSelected(activity.gallery, null, 7, 7);
            assertEquals(7, activity.currentIndex);
            assertEquals("010", dots(activity));

            // Position 5 maps to 5 % 3 = 2, the third ad, so the VIEW intent opens ad3.png.
            activity.gallery.performItemClick(null, 5, 5);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(server.url() + "/img/ad3.png", view.getDataString());

            touch(activity, MotionEvent.ACTION_DOWN);
            // A finger down sets touching. A later UP or CANCEL clears it.
            assertTrue(activity.touching);
            touch(activity, MotionEvent.ACTION_UP);
            assertFalse(activity.touching);
            touch(activity, MotionEvent.ACTION_DOWN);
            touch(activity, MotionEvent.ACTION_CANCEL);
            assertFalse(activity.touching);

            activity.findViewById(R.id.base_imageview_leftbtn).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            // Tearing down the lifecycle stops scrolling. running is asserted after this block.
            controller.pause().stop().destroy();
            server.stop();
        }
        assertFalse(activity.running);
    }

    @Test
    public void adsArrivingAfterTheScreenClosedDoNotStartScrolling() throws Exception {
        StubServer server = SampleServer.start();
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).setup();
        AdActivity activity = controller.get();
        // Destroyed before the background load returns, so the adapter still gets set but
        // scrolling must not start.
        controller.pause().stop().destroy();
        try {
            assertTrue(SampleServer.waitFor(() -> activity.adapter != null));
            assertFalse(activity.running);
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedAdRequestShowsNothingAndDoesNotScroll() throws Exception {
        SampleServer.start().stop(); // the app points at a closed port
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).setup();
        AdActivity activity = controller.get();
        // user is set even with the server down. The further second plus a looper pass gives the
        // failed ad request time to return.
        assertTrue(SampleServer.waitFor(() -> activity.user != null));
        Thread.sleep(1000);
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.adapter);
        assertEquals(0, activity.indicator.getChildCount());
        assertFalse(activity.running);
        controller.destroy();
    }
}
