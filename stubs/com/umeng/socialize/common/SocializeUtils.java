// Stand-in for the social-share SDK's utilities: showing a dialog only while its activity lives.
package com.umeng.socialize.common;

import android.app.Activity;
import android.app.Dialog;

public class SocializeUtils {

	public static void safeShowDialog(Dialog dialog, boolean cancelOnTouchOutside) {
		Activity owner = dialog.getOwnerActivity();
		if (owner != null && owner.isFinishing()) {
			return;
		}
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.show();
	}
}
