// Stand-in for the social-share SDK's listener types.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SNStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

import java.util.List;

public class SocializeListeners {

	public interface SocializeClientListener {
		void onStart();

		void onComplete(int status, SocializeEntity entity);
	}

	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
	}

	public interface MulSnsPostListener {
		void onStart();

		void onComplete(SNStatus snStatus, int status, SocializeEntity entity);
	}

	public interface FetchFriendsListener {
		void onStart();

		void onComplete(int status, List friends);
	}

	public interface FetchUserListener {
		void onStart();

		void onComplete(int status, SocializeUser user);
	}

	public interface OauthCallbackListener {
		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);
	}

	public interface DirectShareListener {
		// The platform was authorised already, the share screen opens at once
		void onAuthenticated(SHARE_MEDIA platform);

		// uid is null when the authorisation failed
		void onOauthComplete(String uid, SHARE_MEDIA platform);
	}

	public abstract static class LoginListener {
		public abstract void loginFailed(int platformCode);

		// openOauth: the login platform is not authorised yet
		public abstract void loginSuccessed(SHARE_MEDIA platform, boolean openOauth);
	}
}
