/*
 * Fetches the ad list in the background: it waits for a user, requests ads over the network,
 * stores them on the activity, then signals AdLoadHandler to do the UI work.
 */
package com.zenravio.lifetips.activity;

import android.os.Message;

import com.zenravio.commons.account.UserProvider;
import com.zenravio.commons.util.NetworkUtil;
import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.RequestSender;

final class AdLoadThread extends Thread {

    final AdActivity activity;
    
    AdLoadThread(AdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run () {
        try {
            // wait up to ten seconds for the user to become available
            int tries = 0;
            while (activity.user == null && tries < 10) {
                tries++;
                Thread.sleep(1000);
                activity.user = UserProvider.getUser(activity); 
            } 
            // With no network or still no user, ads keep their old value and the handler is
            // messaged one second later.
            if (NetworkUtil.isAvailable(activity) && activity.user != null) {
                String url = ApiRequests.buildAdRequest(activity.user);
                activity.ads = RequestSender.fetchAds(url);
            } else {
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure clears the list, so the handler sees null and shows nothing.
            activity.ads = null;
        }
        
        // Sent in every case, so the handler runs once per thread.
        Message msg = activity.loadHandler.obtainMessage();
        activity.loadHandler.sendMessage(msg);
    }
}
