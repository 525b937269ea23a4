package com.zenravio.lifetips;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenravio.lifetips.app.AppConstants;
import com.zenravio.server.StubServer;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Starts the program's stub server on a free loopback port with the sample data and points
 * AppConstants at it; waits for the program's background threads while the main looper runs.
 */
public final class SampleServer {

    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(0, new File("stubs/data/sample.json"));
        AppConstants.SERVER_URL = server.url() + "/lifetips";
        AppConstants.PROFILE_URL = server.url() + "/renren/profile";
        AppConstants.UPLOAD_URL = server.url() + "/renren/upload";
        AppConstants.LOGIN_URL = server.url() + "/renren/login";
        return server;
    }

    /** Runs the main looper until the condition holds; false after ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
