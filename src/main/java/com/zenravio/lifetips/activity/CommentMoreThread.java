/*
 * Runs the next-page comment request off the UI thread and stores the result in moreComments. It
 * then wakes moreHandler to read it on the UI thread.
 */
package com.zenravio.lifetips.activity;

import android.os.Message;

import com.microblog.api.CommentService;

/**
 * Loads the page of comments after lastId. Null in moreComments means the request failed.
 */
final class CommentMoreThread extends Thread {

    final CommentActivity activity;

    CommentMoreThread(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // lastId is read when the thread runs, so it must already hold the cursor of the page
            // shown last.
            activity.moreComments = CommentService.getComments(activity.statusId, activity.lastId, 10);
        } catch (Exception e) {
            e.printStackTrace();
            activity.moreComments = null;
        }
        Message msg = activity.moreHandler.obtainMessage();
        activity.moreHandler.sendMessage(msg);
    }
}
