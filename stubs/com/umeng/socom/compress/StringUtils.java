// Stand-in for the social-share SDK's string helper.
package com.umeng.socom.compress;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
