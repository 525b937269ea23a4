// Stand-in for the social-share SDK's pair of a platform and the user id a share is sent as.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;

public class SNSPair {

	public final SHARE_MEDIA platform;
	public final String usid;

	public SNSPair(SHARE_MEDIA platform, String usid) {
		this.platform = platform;
		this.usid = usid;
	}
}
