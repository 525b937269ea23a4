/*
 * Reports the result of CommentSendThread on the UI thread: dismisses the progress dialog, then on
 * success clears and resets the input and hides the keyboard, or on failure shows an error toast.
 */
package com.zenravio.lifetips.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenravio.lifetips.R;

final class CommentSendHandler extends Handler {
    
    final CommentActivity activity;
    
    CommentSendHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.progressDialog.dismiss();
        if (activity.sendSucceeded) {
            String successMsg = activity.getResources().getString(R.string.msg_send_success);
            Toast.makeText(activity, successMsg, 2000).show();
            // Only a reply with a parent comment starts the sync, and it is started before
            // resetInput runs, so the thread captures the parent and reply user first.
            if (activity.parentComment != null)
                new CommentSyncThread(this).start();
            activity.inputText.setText("");
            activity.resetInput();
            InputMethodManager imeManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus must return a view here, because its window token is read directly.
            imeManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            String failMsg = activity.getResources().getString(R.string.msg_send_fail);
            Toast.makeText(activity, failMsg, 2000).show();
        }
    }
}
