/*
 * Daily loop for AppService: after each day's sleep it checks the network, fetches a user-specific
 * ad and a content item, and posts notifications through the service's manager. Both notification
 * paths clear running, so the loop ends after the first pass that posts a notice. An ad notice
 * opens the ad's URL. The day-count notice opens MainTabActivity once the days since the last
 * start reach the stored push interval.
 */
package com.zenravio.lifetips.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.zenravio.commons.account.UserProvider;
import com.zenravio.commons.model.PushItem;
import com.zenravio.commons.util.NetworkUtil;
import com.zenravio.lifetips.R;

final class PushNotifyThread extends Thread {
    
    final AppService service;
    
    /**
     * Checked at the top of each pass. When AppService clears it and interrupts, the sleep ends
     * with an exception, which the outer catch handles, and the false flag then ends the loop.
     */
    boolean running;
    
    PushNotifyThread(AppService service) {
        super();
        this.running = true;
        this.service = service;
    }
    
    @Override
    public final void run() {
        
        while (running) {
            try {
                // check once a day
                Thread.sleep(24 * 60 * 60 * 1000); 
                
                // With no network the rest of the pass is skipped and the loop sleeps for another
                // day.
                if (!NetworkUtil.isAvailable(service)) {
                    continue;
                }
                
                PushItem latestAd = null;
                PushItem latestItem = null;
                
                try {
                    // The user is fetched again on each pass and stored on the service; the else
                    // branch tries once more before giving up.
                    service.user = UserProvider.getUser(service);
                    String refreshUrl;
                    String adUrl;
                    if (service.user != null) {
                        refreshUrl = ApiRequests.buildRequest(service.user, "1");
                        adUrl = ApiRequests.buildRequest(service.user, "2");
                    } else {
                        service.user = UserProvider.getUser(service);
                        if (service.user != null) {
                            refreshUrl = ApiRequests.buildRequest(service.user, "1");
                            adUrl = ApiRequests.buildRequest(service.user, "2");
                        } else {
                            refreshUrl = null;
                            adUrl = null;
                        }
                    }
                    
                    // With no user both URLs are null, and null handling is up to RequestSender.
                    // An exception here leaves any item not yet fetched as null.
                    latestItem = RequestSender.fetchItem(refreshUrl);
                    latestAd = RequestSender.fetchItem(adUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                if (latestAd != null && latestAd.getUrl() != null) {
                    
                    Uri uri = Uri.parse(latestAd.getUrl());
                    service.viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                    service.viewPendingIntent = PendingIntent.getActivity(service, 0, service.viewIntent, 0);
                    
                    service.notification = new Notification.Builder(service).setSmallIcon(R.drawable.app_icon)
                            .setTicker(service.getResources().getString(R.string.msg_new_push))
                            .setContentTitle(service.getResources().getString(R.string.msg_new_push)).setContentText(latestAd.getText())
                            .setContentIntent(service.viewPendingIntent).setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).getNotification();
                    service.notificationManager.notify(service.notificationId, service.notification);
                    // Incremented so the next notice gets its own id instead of replacing this
                    // one.
                    service.notificationId++;
                    this.running = false;
                }
                
                // refresh_push: the whole days since the program was last opened
                service.saveRefreshPushTime();
                // With the default interval of 2, the notice is posted once the app has gone 2
                // full days without a start; this check runs even on a pass that already posted an
                // ad notice.
                if (service.getRefreshPushTime() >= Prefs.getPushTime(service)) {
                    service.notification = new Notification.Builder(service).setSmallIcon(R.drawable.app_icon)
                            .setTicker(service.getResources().getString(R.string.msg_new_push))
                            .setContentTitle(service.getResources().getString(R.string.msg_new_push)).setContentText(latestItem.getText())
                            .setContentIntent(service.contentIntent).setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).getNotification();
                    service.notificationManager.notify(service.notificationId, service.notification);
                    service.notificationId++;
                    this.running = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
