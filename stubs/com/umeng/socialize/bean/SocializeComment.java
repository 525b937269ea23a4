// Stand-in for the social-share SDK's comment bean.
package com.umeng.socialize.bean;

public class SocializeComment {

	public String text;
}
