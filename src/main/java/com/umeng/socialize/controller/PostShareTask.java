/*
 * Shares content, optional image bytes and a location to a single platform in the background, and
 * reports a per-platform result code to an optional post listener. The listener gets onStart
 * first, then onComplete on the UI thread with the platform, the code and the entity held by the
 * SocializeController that was passed in.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SNStatus;
import com.umeng.socialize.bean.ULocation;
import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class PostShareTask extends AsyncTask<Void, Void, Integer> {

	private final SnsPostListener listener;
	private final EntityController entityController;
	private final Context context;
	final SocializeController controller;
	private final SHARE_MEDIA media;
	private final String usid;
	private final String content;
	private final byte[] bytes;
	private final ULocation location;

	PostShareTask(SocializeController controller, SnsPostListener listener,
			SHARE_MEDIA media, String usid, EntityController entityController,
			Context context, String content, byte[] bytes, ULocation location) {
		this.controller = controller;
		this.listener = listener;
		this.media = media;
		this.usid = usid;
		this.entityController = entityController;
		this.context = context;
		this.content = content;
		this.bytes = bytes;
		this.location = location;
	}

	protected Integer postShare(Void... params) {
		// Builds a one-element pair array from the platform and usid, and passes null as the
		// title.
		SNSPair pair=new SNSPair(this.media, this.usid);
		SNStatus status = entityController.postShare(context, new SNSPair[]{pair }, content, null, bytes, location);
		int code = status.getPlatformStatus(media);
		// When the platform's own status is -102, the overall status code is used instead. For
		// example, a platform status of -102 with an overall code of 200 yields 200, while any
		// other platform status is returned as is.
		if (-102 == code) {
			code = status.getStCode();
		}
		return code;
	}

	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onComplete(media, result, controller.entity);
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return postShare(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.onStart();
		}
	}
}
