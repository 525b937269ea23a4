// Stand-in for the social-share SDK's store of the platform the user logs in with (SharedPreferences).
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;

class LoginPlatformStore {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_socialize_login", Context.MODE_PRIVATE);
	}

	static boolean hasLoginPlatform(Context context) {
		return prefs(context).contains("login_platform");
	}

	static SHARE_MEDIA getLoginPlatform(Context context) {
		return SHARE_MEDIA.convertToEmun(prefs(context).getString("login_platform", null));
	}

	static void saveLoginPlatform(Context context, SHARE_MEDIA platform) {
		prefs(context).edit().putString("login_platform", platform.name()).commit();
	}
}
