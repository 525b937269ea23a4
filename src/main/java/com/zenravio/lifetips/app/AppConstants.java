/*
 * Static app-wide settings: a debug switch, display strings, two permission scope names, and
 * service keys and endpoints.
 */
package com.zenravio.lifetips.app;

public final class AppConstants {

    public static final Boolean DEBUG_ENABLED = true; 
    
    /**
     * Five fixed slogan strings; any code that picks one must keep its index within 0 to 4.
     */
    public static final String[] TIPS = new String[]{ "生活小帮手，怎能少了你。",
                                                  "贴心又温馨，百科生活尽在手。",
                                                  "想变白瘦美么，百科来帮你。",
                                                  "百科在手，生活不愁。",
                                                  "生活小百科，是你最贴心的好朋友。"};
    
    public static final String[] SCOPES = new String[] {"feed.read", "feed.publishFeed"};
    
    /**
     * The keys and URLs below are plain static fields, not final, so any code can reassign them at
     * run time.
     */
    public static String API_KEY = "YOUR_API_KEY";
    
    public static String SECRET_KEY = "YOUR_SECRET_KEY";
    
    public static String PROFILE_URL = "http://api.m.renren.com/api/profile/getInfo"; 
    
    public static String UPLOAD_URL = "http://api.m.renren.com/api/photos/uploadbin";
    
    public static String LOGIN_URL = "https://login.renren.com/mlogin/auth/swipe";
    
    public static String SERVER_URL = "http://localhost:8080/lifetips";
}
