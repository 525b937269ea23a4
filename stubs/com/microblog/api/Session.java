// Stand-in for the microblog client's session: holds when its access token expires.
package com.microblog.api;

public final class Session {

    private long expiresTime;

    /**
     * Neither the token nor the app key is checked by this stand-in.
     */
    public Session(String token, String appKey) {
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
