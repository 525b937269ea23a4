/*
 * Static helpers over the private "lifetips" preferences file. They store and read the API session
 * (token and expiry), push settings, the home refresh time, and a second account's token, login
 * time, expiry and user name. Each call opens the preferences itself, so the class keeps no state.
 */
package com.zenravio.lifetips.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.microblog.api.Session;

/**
 * A helper for persistent preferences
 */
public final class Prefs {

    /**
     * Returns null when no non-empty token is saved. Otherwise the expiry is set from now plus the
     * stored seconds, so "3600" gives now plus 3,600,000 ms and each load restarts the countdown.
     * A missing or "0" expiry leaves it unset, and a non-numeric value throws
     * NumberFormatException.
     */
    public static Session loadSession(Context activity) {
        SharedPreferences aPrefs = activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        String aToken = aPrefs.getString("access_token", null);
        Session aSession = null;
        if (aToken != null && !aToken.equals("")) {
            aSession = new Session(aToken, "YOUR_APP_KEY");
            String aExpires = aPrefs.getString("expires_in", null);
            if (aExpires != null && !aExpires.equals("0")) {
                aSession.setExpiresTime(System.currentTimeMillis() + Integer.parseInt(aExpires) * 1000L);
            }
        }
        return aSession;
    }

    /**
     * Stores what loadSession reads: the token, and expires_in in seconds.
     */
    public static boolean saveSession(Context activity, String token, String expiresIn) {
        SharedPreferences aPrefs = activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        return aPrefs.edit().putString("access_token", token).putString("expires_in", expiresIn).commit();
    }
    
    public static boolean savePushTime(Context activity, long time) {
        SharedPreferences aPrefs = activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        return aPrefs.edit().putLong("push_time", time).commit();
    }
    
    public static long getPushTime(Context activity) {
        SharedPreferences aPrefs = activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        // Defaults to 2 when never saved; PushNotifyThread compares the day count against this
        // value.
        return aPrefs.getLong("push_time", 2L);
    }
    
    public static boolean isPushOn(Context activity) {
        SharedPreferences aPrefs = activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        // Push counts as on until a false value is saved.
        return aPrefs.getBoolean("is_push_on", true);
    }

    /**
     * Returns the caller's value when nothing is stored.
     */
    public static String getHomeRefreshTime(Context activity, String time) {
        SharedPreferences aPrefs = activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        return aPrefs.getString("home_last_refresh_time", time);
    }
    
    /**
     * Renren related
     */
    public static String getRenrenToken(Context activity) {
        SharedPreferences aPrefs = activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        String aToken = aPrefs.getString("renren_access_token", null);
        // An empty token and a missing token both come back as null.
        return aToken == null || aToken.equals("") ? null : aToken;
    }
    
    /**
     * Times are in seconds: the account counts as expired once the seconds since login reach the
     * stored lifetime. With nothing saved the lifetime is 0, so the result is true.
     */
    public static boolean isRenrenExpired(Context activity) {
        SharedPreferences aPrefs = activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        long loginTime = aPrefs.getLong("renren_login_time", 0);
        String expiresStr = aPrefs.getString("renren_expires_in", "0");
        long expiresTime = Long.valueOf(expiresStr);
        long nowTime = System.currentTimeMillis() / 1000;
        return (nowTime - loginTime) >= expiresTime;
    }
    
    public static String getRenrenUserName(Context activity) {
        SharedPreferences aPrefs = activity.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        return aPrefs.getString("renren_user_name", null);
    }
}
