// Stand-in for the social-share SDK's share screen: edits the controller's content and posts it to one platform.
package com.umeng.socialize.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.SocializeController;
import com.umeng.socialize.controller.SocializeController.RequestType;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

public class ShareActivity extends Activity {

	public static final String EXTRA_DESCRIPTOR = "descriptor";
	public static final String EXTRA_PLATFORM = "platform";

	private SocializeController controller;
	private SHARE_MEDIA platform;
	EditText text;
	Button send;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = SocializeController.getController(
				getIntent().getStringExtra(EXTRA_DESCRIPTOR), RequestType.SOCIAL);
		platform = SHARE_MEDIA.convertToEmun(getIntent().getStringExtra(EXTRA_PLATFORM));
		setTitle(String.valueOf(platform));
		text = new EditText(this);
		text.setText(controller.getShareContent());
		send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send.setEnabled(false);
				controller.setShareContent(text.getText().toString());
				controller.postShare(ShareActivity.this, platform, new SnsPostListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
						Toast.makeText(ShareActivity.this, status == 200 ? "分享成功" : "分享失败 " + status,
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(text);
		layout.addView(send);
		setContentView(layout);
	}
}
