/*
 * Posts the typed comment in the background: reads the input, makes sure a stored session exists,
 * sends the comment for the activity's statusId, records the outcome in sendSucceeded, then
 * messages CommentSendHandler.
 */
package com.zenravio.lifetips.activity;

import android.os.Message;

import com.zenravio.lifetips.app.Prefs;
import com.microblog.api.AuthService;
import com.microblog.api.CommentService;
import com.microblog.api.Session;

final class CommentSendThread extends Thread {
    
    final CommentActivity activity;
    
    CommentSendThread(CommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // The text is read once at the start, so edits made after this point are not sent.
        String text = activity.inputText.getText().toString();
        
        try {
            Session session = Prefs.loadSession(activity);
            if (session == null || session.isExpired()) {
                // Signs in first and stores the session that the send below loads.
                AuthService.authorize(new AuthService.AuthListener() {
                    @Override
                    public void onComplete(String accessToken, String expiresIn) {
                        Prefs.saveSession(activity, accessToken, expiresIn);
                    }
                });
            }
            // The session is loaded again instead of reusing the earlier value, so a token saved
            // by the sign-in callback is picked up.
            activity.sendSucceeded = CommentService.sendComment(Prefs.loadSession(activity), activity.statusId, text);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception counts as a failed send.
            activity.sendSucceeded = false;
        }
        
        Message msg = activity.sendHandler.obtainMessage();
        activity.sendHandler.sendMessage(msg);
    }
}
