// Stand-in for the social-share SDK's share dialog: one button per configured platform, a tap shares directly.
package com.umeng.socialize.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.SocializeController;
import com.umeng.socialize.controller.SocializeController.RequestType;

public class ShareDialog extends Dialog {

	public ShareDialog(final Context context, final String descriptor) {
		super(context);
		setTitle("分享到");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (final SHARE_MEDIA platform : SocializeController.getConfig().getPlatforms()) {
			Button button = new Button(context);
			button.setText(platform.name());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					SocializeController.getController(descriptor, RequestType.SOCIAL)
							.directShare(context, platform, null);
				}
			});
			layout.addView(button);
		}
		setContentView(layout);
	}
}
