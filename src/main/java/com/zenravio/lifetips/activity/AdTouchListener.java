/*
 * Tracks whether a finger is on the gallery through the activity's touching flag, which
 * AdScrollThread reads to hold off auto-scroll.
 */
package com.zenravio.lifetips.activity;

import android.view.MotionEvent;
import android.view.View;

final class AdTouchListener implements View.OnTouchListener {
    
    final AdActivity activity;
    
    AdTouchListener(AdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int what = event.getAction();
        if (what == MotionEvent.ACTION_DOWN) {
            activity.touching = true;
        } else if (what == MotionEvent.ACTION_UP) {
            activity.touching = false;
        } else if (what == MotionEvent.ACTION_CANCEL){
            activity.touching = false;
        }
        // Returning false leaves the event unconsumed, so the gallery still scrolls and handles
        // clicks.
        return false;
    }
}
