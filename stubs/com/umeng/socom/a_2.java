// Stand-in for the social-share SDK's flag class that FeedAdapter's constructor sets; nothing here reads it.
package com.umeng.socom;

public class a_2 {

	public static boolean a;
}
