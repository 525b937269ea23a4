// Stand-in for the microblog client's session: holds the access token and when it expires.
package com.microblog.api;

public final class Session {

    private final String token;

    private long expiresTime;

    /**
     * The app key is not checked by this stand-in.
     */
    public Session(String token, String appKey) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * The moment of expiry in milliseconds; 0, the default, never expires.
     */
    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public boolean isExpired() {
        return expiresTime != 0 && System.currentTimeMillis() >= expiresTime;
    }
}
