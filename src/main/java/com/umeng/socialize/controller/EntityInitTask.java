/*
 * Runs entity initialization off the UI thread and reports the raw result code to an optional
 * client listener. The listener gets onStart before the work starts. On the UI thread it then gets
 * onComplete with the code returned by actionBarInit and the entity held by the
 * SocializeController that was passed in.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

class EntityInitTask extends AsyncTask<Void, Void, Integer> {

	private final SocializeClientListener listener;
	private final EntityController entityController;
	private final Context context;
	final SocializeController controller;

	EntityInitTask(SocializeController controller,
			SocializeClientListener listener, EntityController entityController,
			Context context) {
		this.controller = controller;
		this.listener = listener;
		this.entityController = entityController;
		this.context = context;
	}

	protected Integer initEntity(Void... arg0) {
		return entityController.actionBarInit(context);
	}

	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		// With no listener the result is simply dropped; otherwise the code is passed through
		// unchanged, whatever its value.
		if (listener != null) {
			listener.onComplete(result, controller.entity);
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return initEntity(params);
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
