/*
 * Applies auto-scroll steps on the handler's thread: a message with what 1 moves the gallery to
 * the position in arg1, and other codes are ignored.
 */
package com.zenravio.lifetips.activity;

import android.os.Handler;
import android.os.Message;

final class AdScrollHandler extends Handler {
    
    final AdActivity activity;
    
    AdScrollHandler(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.gallery.setSelection(msg.arg1);
            break;
        }
    }
}
