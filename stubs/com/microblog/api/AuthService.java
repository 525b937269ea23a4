// Stand-in for the microblog client's sign-in: no login page; it completes at once with a new random access token.
package com.microblog.api;

import java.util.UUID;

public final class AuthService {

    /**
     * Hears the sign-in's access token and how many seconds it lasts.
     */
    public interface AuthListener {
        void onComplete(String accessToken, String expiresIn);
    }

    /**
     * Signs in and hands the listener a token that lasts thirty days.
     */
    public static void authorize(AuthListener listener) {
        listener.onComplete(UUID.randomUUID().toString(), String.valueOf(30 * 24 * 60 * 60));
    }
}
