/*
 * Wraps an authorization callback so that credentials are stored locally before the caller's
 * listener hears about them. On completion it saves the access key, the secret and the uid for the
 * platform, then forwards the same bundle. On error it removes any stored authorization for the
 * platform and forwards the error.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class OauthCallbackWrapper implements SocializeListeners.OauthCallbackListener {
    final SocializeController controller;
    private final SocializeListeners.OauthCallbackListener listener;
    private final Context context;

    OauthCallbackWrapper(final SocializeController controller, final Context context, final SocializeListeners.OauthCallbackListener listener) {
        this.controller = controller;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Bundle value, final OauthHelper.SHARE_MEDIA platform) {
        // Store the returned credentials before forwarding the callback
        if (value != null) {
            final String userId = value.getString("uid");
            final String key = value.getString("access_key");
            final String secret = value.getString("access_secret");
            // Key and secret are saved only as a pair: if either is missing or empty, neither is
            // written and no token is stored by this call.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret)) {
                OauthHelper.setAccessToken(this.context, platform, key, secret);
            }
            if (!TextUtils.isEmpty(userId)) {
                OauthHelper.setUsid(this.context, platform, userId);
            }
        }
        // The callback is forwarded even when the bundle is null or lacked credentials.
        if (this.listener != null) {
            this.listener.onComplete(value, platform);
        }
    }

    @Override
    public void onError(final SocializeException e, final OauthHelper.SHARE_MEDIA platform) {
        OauthHelper.removeOauth(this.context, platform);
        if (this.listener != null) {
            this.listener.onError(e, platform);
        }
    }
}
