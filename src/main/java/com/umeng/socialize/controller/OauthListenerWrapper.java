/*
 * Implements the OAuth callback interface by forwarding completion and error calls, with their
 * platform, to a wrapped listener. Code holding the wrapper can therefore invoke callbacks without
 * checking for a missing listener; a null wrapped listener turns each callback into a no-op.
 */
package com.umeng.socialize.controller;

import android.os.Bundle;

import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.listener.SocializeListeners.OauthCallbackListener;
import com.umeng.socialize.exception.SocializeException;

class OauthListenerWrapper implements SocializeListeners.OauthCallbackListener {

	private final SocializeListeners.OauthCallbackListener listener;
	final BaseEntityController controller;

	OauthListenerWrapper(BaseEntityController controller,
			OauthCallbackListener listener) {
		this.controller = controller;
		this.listener = listener;
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		if (listener != null) {
			listener.onComplete(value, platform);
		}
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		if (listener != null) {
			listener.onError(e, platform);
		}
	}
}
