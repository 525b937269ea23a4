/*
 * Bridges an authorization attempt to a direct share. The listener's onOauthComplete is told the
 * resulting uid, or null on error. When a non-empty uid arrives it is saved for the platform and
 * the prepared intent is launched to continue the share. On error nothing is stored and no
 * activity starts.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class DirectShareOauthListener implements SocializeListeners.OauthCallbackListener {
    final SocializeController controller;
    private final Intent intent;
    private final SocializeListeners.DirectShareListener listener;
    private final Context context;

    DirectShareOauthListener(final SocializeController controller, final SocializeListeners.DirectShareListener listener, final Context context, final Intent intent) {
        this.controller = controller;
        this.listener = listener;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onComplete(final Bundle value, final OauthHelper.SHARE_MEDIA platform) {
        final String userId = value.getString("uid");
        if (this.listener != null) {
            // This is reported before the uid check, so the listener also sees a null or empty uid
            // from a completed flow.
            this.listener.onOauthComplete(userId, platform);
        }
        // Continue to the share screen only when a uid came back
        if (!TextUtils.isEmpty(userId)) {
            OauthHelper.setUsid(this.context, platform, userId);
            Log.d(SocializeController.TAG, "do oauth successed " + platform);
            this.context.startActivity(this.intent);
        }
    }

    @Override
    public void onError(final SocializeException e, final OauthHelper.SHARE_MEDIA platform) {
        if (this.listener != null) {
            this.listener.onOauthComplete(null, platform);
        }
    }
}
