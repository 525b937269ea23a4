// Stand-in for the social-share SDK's resource lookup: resource ids by type and name.
package com.umeng.socialize.common;

import android.content.Context;

public class ResourceUtil {

	public enum ResType {
		STRING("string");

		final String type;

		ResType(String type) {
			this.type = type;
		}
	}

	// 0 when the app has no such resource
	public static int getResourceId(Context context, ResType type, String name) {
		return context.getResources().getIdentifier(name, type.type,
				context.getPackageName());
	}
}
