// Stand-in for the social-share SDK's config: the platforms offered for sharing and sign-in.
package com.umeng.socialize.common;

import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {

	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms.clear();
		this.platforms.addAll(Arrays.asList(platforms));
	}

	public List<SHARE_MEDIA> getPlatforms() {
		return platforms;
	}

	// This stand-in always syncs local authorisation with its user centre
	public boolean isSyncUserInfo() {
		return true;
	}
}
