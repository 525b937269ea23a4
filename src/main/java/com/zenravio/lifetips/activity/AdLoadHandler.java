/*
 * Runs on the handler's thread after AdLoadThread finishes, and fills the gallery when ads were
 * fetched.
 */
package com.zenravio.lifetips.activity;

import android.os.Handler;
import android.os.Message;

import com.zenravio.lifetips.share.GalleryAdapter;

final class AdLoadHandler extends Handler {
    
    final AdActivity activity;
    
    AdLoadHandler(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null or empty list, which the load thread leaves on failure, leaves the gallery
        // untouched and auto-scroll unstarted.
        if (activity.ads != null && activity.ads.size() > 0) {
            activity.adCount = (activity.ads.size() == 0) ? 1 : activity.ads.size();
            activity.adapter = new GalleryAdapter(activity, activity.gallery, activity.ads);
            activity.gallery.setAdapter(activity.adapter);
            AdActivity.setupIndicator(activity);
            AdActivity.startAutoScroll(activity);
        }
    }
}
