/*
 * Drives the ad gallery's auto-scroll: while the activity's running flag is set, it advances
 * currentIndex and posts the new position to AdScrollHandler.
 */
package com.zenravio.lifetips.activity;

import android.os.Message;

final class AdScrollThread extends Thread {
    
    final AdActivity activity;
    
    AdScrollThread(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.running) {
            // advance after 30 ticks of 200 ms; touching the gallery restarts the count
            int ticks = 0;
            // 30 ticks of 200 ms is 6000 ms, so each advance waits at least six seconds, and
            // longer while the user keeps touching.
            while (ticks < 30) {
                ticks++;
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                if (activity.touching)
                    ticks = 0;
            }
            
            activity.currentIndex++;
            Message msg = activity.scrollHandler.obtainMessage();
            msg.what = 1;
            msg.arg1 = activity.currentIndex;
            activity.scrollHandler.sendMessage(msg);
        }
    }
}
