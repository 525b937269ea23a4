package com.zenravio.lifetips.activity;

import android.os.Handler;
import android.os.Message;

import com.zenravio.lifetips.share.FeedAdapter;

/**
 * Shows the loaded feed on the UI thread. A failed load leaves the home list empty.
 */
final class FeedLoadHandler extends Handler {

    final MainTabActivity activity;

    FeedLoadHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.feed != null) {
            activity.homeAdapter = new FeedAdapter(activity, activity.homeList, activity.feed, activity);
            activity.homeList.setAdapter(activity.homeAdapter);
        }
    }
}
