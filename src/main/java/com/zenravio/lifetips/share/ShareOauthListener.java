/*
 * Receives the result of a direct share started by FeedAdapter.shareTo. A null or empty uid after
 * authorization brings up a long toast asking the user to retry; onAuthenticated does nothing.
 */
package com.zenravio.lifetips.share;

import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.DirectShareListener;

final class ShareOauthListener implements DirectShareListener {

	final FeedAdapter host;

	ShareOauthListener(FeedAdapter host) {

		this.host = host;
	}

	@Override
	public void onAuthenticated(SHARE_MEDIA media) {}

	@Override
	public void onOauthComplete(String uid, SHARE_MEDIA media) {
		if (TextUtils.isEmpty(uid)) {
			Toast.makeText(this.host.context, "授权失败,请重试！", Toast.LENGTH_LONG).show();
		}
	}

}
