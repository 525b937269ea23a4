/*
 * Builds the feed request from the stored user and fetches the feed off the UI thread. It stores
 * the result in the activity's feed field, then wakes feedHandler, which turns the feed into the
 * home list's adapter.
 */
package com.zenravio.lifetips.activity;

import android.os.Message;

import com.zenravio.commons.account.UserProvider;
import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.RequestSender;

/**
 * Fetches the home feed for the stored user. Null in feed means the request failed.
 */
final class FeedLoadThread extends Thread {

    final MainTabActivity activity;

    FeedLoadThread(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // UserProvider.getUser opens the database and may create the user on first run, which
            // is another reason this stays off the UI thread. A failure there also ends with feed
            // null.
            String url = ApiRequests.buildFeedRequest(UserProvider.getUser(activity));
            activity.feed = RequestSender.fetchFeed(url);
        } catch (Exception e) {
            e.printStackTrace();
            activity.feed = null;
        }
        Message msg = activity.feedHandler.obtainMessage();
        activity.feedHandler.sendMessage(msg);
    }
}
