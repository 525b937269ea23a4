// Stand-in for the social-share SDK's share status: an overall code and one code per platform.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class SNStatus {

	private final int stCode;
	private final Map<SHARE_MEDIA, Integer> platformCode = new HashMap<SHARE_MEDIA, Integer>();

	public SNStatus(int stCode) {
		this.stCode = stCode;
	}

	public int getStCode() {
		return stCode;
	}

	public Map<SHARE_MEDIA, Integer> getPlatformCode() {
		return platformCode;
	}

	// -102 when the platform got no answer
	public int getPlatformStatus(SHARE_MEDIA platform) {
		Integer code = platformCode.get(platform);
		return code == null ? -102 : code;
	}
}
