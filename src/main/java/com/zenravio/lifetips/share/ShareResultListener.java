/*
 * Receives the result of a direct share's authorization for the favorites list, and tells the user
 * with a long toast when authorization yields no token.
 */
package com.zenravio.lifetips.share;

import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.DirectShareListener;

final class ShareResultListener implements DirectShareListener
{
	final FavoriteAdapter adapter;

	ShareResultListener(final FavoriteAdapter adapter)
	{
		this.adapter = adapter;
	}

	/**
	 * Nothing is done on authentication; only the OAuth result is acted on.
	 */
	@Override	
	public void onAuthenticated(final SHARE_MEDIA type) {
	}	
	
	@Override	   
	public void onOauthComplete(final String accessToken, final SHARE_MEDIA type) {
		// An empty or null token means authorization failed. A non-empty token gets no message.
		if (TextUtils.isEmpty(accessToken)){    // 判断accessToken是否为空
			Toast.makeText(adapter.context, "授权失败,请重试！", Toast.LENGTH_LONG).show();
		}
	}
}
