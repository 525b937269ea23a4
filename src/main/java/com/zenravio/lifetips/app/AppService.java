/*
 * Background service that sets up notification state and starts a PushNotifyThread on each start
 * command, then records the start time in the "lifetips" preferences. The thread uses the fields
 * here (user, notification manager, intents, notificationId). It also compares the days since the
 * last recorded start with the push interval to decide when to notify.
 */
package com.zenravio.lifetips.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.zenravio.commons.account.User;
import com.zenravio.commons.util.TimeUtil;
import com.zenravio.lifetips.R;
import com.zenravio.lifetips.activity.MainTabActivity;

public class AppService extends Service {
    
    private Intent mainIntent;
    
    private PushNotifyThread pushThread;
    
    /**
     * Starting notification id; the push thread increments it after each notify, so a new notice
     * does not replace an older one.
     */
    int notificationId = 1000;
    
    NotificationManager notificationManager;
    
    Notification notification;
    
    PendingIntent contentIntent;
    
    Intent viewIntent;
    
    PendingIntent viewPendingIntent;
    
    User user;
    
    /**
     * Parses the day count written by saveRefreshPushTime; what an empty or missing value becomes
     * is up to TimeUtil.toLong.
     */
    public final long getRefreshPushTime() {
        SharedPreferences aPrefs = this.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        String dStr = aPrefs.getString("refresh_push", "");
        return TimeUtil.toLong(dStr);
    }

    /**
     * Stores as "refresh_push" the whole days since "last_login_time", the program's last opening.
     */
    final void saveRefreshPushTime() {
        SharedPreferences aPrefs = this.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        // Both times are in seconds and integer division floors: 200000 s elapsed divided by 86400
        // gives 2 days. With no last_login_time the base is 0, so the count is days since the
        // epoch.
        long days = (System.currentTimeMillis() / 1000 - aPrefs.getLong("last_login_time", 0)) / (24 * 60 * 60);
        aPrefs.edit().putString("refresh_push", String.valueOf(days)).commit();
    }

    @Override
    public void onCreate() {
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notification = new Notification();
        notification.icon = R.drawable.app_icon;
        notification.tickerText = this.getResources().getString(R.string.msg_new_push);
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        mainIntent = new Intent(this, MainTabActivity.class);
        // Tapping a day-count notification opens MainTabActivity through this pending intent.
        contentIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);
        
        // Every start command creates and starts a new push thread. The previous one is stopped, so
        // each notice is posted once.
        if (pushThread != null) {
            pushThread.running = false;
            pushThread.interrupt();
        }
        pushThread = new PushNotifyThread(this);
        pushThread.running = true;
        pushThread.start();
        
        long currentSeconds = System.currentTimeMillis() / 1000;
        SharedPreferences preferences = getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Written after the thread starts; this is the reference point for the next day count.
        editor.putLong("last_login_time", currentSeconds);
        editor.commit();
        
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
