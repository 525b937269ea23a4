/*
 * Initializes the entity in the background and, on success, continues with OAuth verification on
 * the UI thread; on failure it reports an error to the OAuth listener instead.
 * EntityController.doOauthVerify starts this task when its entity is not yet initialized.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.OauthCallbackListener;
import com.umeng.socialize.exception.SocializeException;

class EntityInitVerifyTask extends AsyncTask<Void, Void, Boolean> {

	private final SHARE_MEDIA media;
	private final Context context;
	private final OauthCallbackListener listener;
	final EntityController controller;

	EntityInitVerifyTask(EntityController controller, Context context,
			SHARE_MEDIA media, OauthCallbackListener listener) {
		this.controller = controller;
		this.context = context;
		this.media = media;
		this.listener = listener;
	}

	protected Boolean initEntity(Void... arg0) {
		// Only a return value of exactly 200 counts as success; any other code takes the error
		// path.
		return 200 == controller.actionBarInit(context);
	}

	protected void handleInitResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			// Goes through verifyOauthDirect, which calls the base doOauthVerify, so the
			// initialization check in EntityController.doOauthVerify does not run again and no
			// second task is started.
			controller.verifyOauthDirect(context, media, listener);
		} else {
			if (listener != null) {
				listener.onError(new SocializeException("init entity error.."),
						media);
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return initEntity(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleInitResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
