// Stand-in for the social-share SDK's common resource lookup: view ids by name.
package com.umeng.socom;

import android.content.Context;

public class UmengResources {

	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}

	// 0 when missing or before init
	public static int getId(String name) {
		if (context == null) {
			return 0;
		}
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
