/*
 * Runs the first-page comment request off the UI thread and stores the result in the activity's
 * newComments. It then wakes loadHandler, which reads that field on the UI thread.
 */
package com.zenravio.lifetips.activity;

import android.os.Message;

import com.microblog.api.CommentService;

/**
 * Loads the first page of comments. Null in newComments means the request failed.
 */
final class CommentLoadThread extends Thread {

    final CommentActivity activity;

    CommentLoadThread(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.newComments = CommentService.getComments(activity.statusId, null, 10);
        } catch (Exception e) {
            e.printStackTrace();
            activity.newComments = null;
        }
        // The message carries nothing itself; the handler reads activity.newComments, which is why
        // the field is written first.
        Message msg = activity.loadHandler.obtainMessage();
        activity.loadHandler.sendMessage(msg);
    }
}
