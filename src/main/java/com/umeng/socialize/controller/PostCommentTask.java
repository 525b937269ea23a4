/*
 * Posts a comment, with optional target pairs and image bytes, on a worker thread and reports the
 * resulting code to an optional client listener on the UI thread. The listener gets onStart first,
 * then onComplete with the code and the entity held by the SocializeController that was passed in.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SocializeComment;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

class PostCommentTask extends AsyncTask<Void, Void, Integer> {

	private final SocializeClientListener listener;
	private final EntityController entityController;
	private final Context context;
	final SocializeController controller;
	private final SocializeComment comment;
	private final SNSPair[] pairs;
	private final byte[] bytes;

	PostCommentTask(SocializeController controller,
			SocializeClientListener listener, EntityController entityController,
			Context context, SocializeComment comment, SNSPair[] pairs,
			byte[] bytes) {
		this.controller = controller;
		this.listener = listener;
		this.entityController = entityController;
		this.context = context;
		this.comment = comment;
		this.pairs = pairs;
		this.bytes = bytes;
	}

	protected Integer postComment(Void... params) {
		// EntityController.postComment yields -104 without posting when the entity cannot be
		// initialized, and that code reaches the listener unchanged.
		return entityController.postComment(context, comment, pairs, bytes);
	}

	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onComplete(result, controller.entity);
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return postComment(params);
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
