/*
 * Launches MainTabActivity with a launcher intent against the sample stub server. It then keeps
 * the main looper running for the full ten seconds of SampleServer.waitFor, because its condition
 * is never true. After that it lays out the window at a fixed 480×800, prints the visible text
 * tree, and draws the window into a PNG. The server is stopped in the finally block even when a
 * step throws.
 */
package com.zenravio.lifetips;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravio.lifetips.activity.MainTabActivity;
import com.zenravio.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start in its host here: the stub server with the sample data, then MainTabActivity
 * as the launcher starts it. Prints the visible text and saves target/maintab.png. Run by name (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = SampleServer.start();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.zenravio.lifetips", MainTabActivity.class.getName());
            // setup runs the activity through create, start and resume, so its loads have begun
            // before the wait.
            ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, launch).setup();
            View root = controller.get().getWindow().getDecorView();
            // the feed, its counts and its images load on background threads: let them finish
            SampleServer.waitFor(() -> false);
            // EXACTLY specs force the decor view to 480×800 no matter what the host's display
            // reports. The bitmap below uses the same size.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            print(root, "");
            Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The result is ignored, which covers the case where target already exists.
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/maintab.png")) {
                // The quality argument is ignored for lossless PNG.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved: target/maintab.png");
            // Finishes the lifecycle before the finally block stops the server.
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk of the view tree. An invisible or gone view cuts off its whole subtree.
     * Children of a ListView get "| " added to the indent, so rows of nested lists indent further.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text print no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + (view instanceof ListView ? "| " : ""));
            }
        }
    }
}
