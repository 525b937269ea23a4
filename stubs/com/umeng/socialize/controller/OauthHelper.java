// Stand-in for the social-share SDK's local authorisation store (user id and token per platform, in SharedPreferences).
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class OauthHelper {

	public enum SHARE_MEDIA {
		SINA, TENCENT, QZONE, RENREN, DOUBAN;

		// null for an unknown name
		public static SHARE_MEDIA convertToEmun(String name) {
			for (SHARE_MEDIA platform : values()) {
				if (platform.name().equalsIgnoreCase(name)) {
					return platform;
				}
			}
			return null;
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_socialize_oauth", Context.MODE_PRIVATE);
	}

	public static void setUsid(Context context, SHARE_MEDIA platform, String usid) {
		prefs(context).edit().putString(platform + "_usid", usid).commit();
	}

	// A user id the user centre lists for the platform
	public static void saveUsid(Context context, SHARE_MEDIA platform, String usid) {
		setUsid(context, platform, usid);
	}

	public static String getUsid(Context context, SHARE_MEDIA platform) {
		return prefs(context).getString(platform + "_usid", null);
	}

	public static void setAccessToken(Context context, SHARE_MEDIA platform,
			String key, String secret) {
		prefs(context).edit().putString(platform + "_key", key)
				.putString(platform + "_secret", secret).commit();
	}

	public static void removeOauth(Context context, SHARE_MEDIA platform) {
		prefs(context).edit().remove(platform + "_usid").remove(platform + "_key")
				.remove(platform + "_secret").commit();
	}

	// Drops an authorisation the user centre no longer lists
	public static void clearAuthorization(Context context, SHARE_MEDIA platform) {
		removeOauth(context, platform);
	}

	// A platform is authorised once a user id is stored for it
	public static boolean isAuthorized(Context context, SHARE_MEDIA platform) {
		return !TextUtils.isEmpty(getUsid(context, platform));
	}

	// The authorised platforms and their user ids, in a map the caller may change
	public static Map<SHARE_MEDIA, String> getAuthorizedPlatforms(Context context) {
		Map<SHARE_MEDIA, String> map = new HashMap<SHARE_MEDIA, String>();
		for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
			if (isAuthorized(context, platform)) {
				map.put(platform, getUsid(context, platform));
			}
		}
		return map;
	}
}
