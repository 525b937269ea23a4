/*
 * Posts a like for the current entity in the background. onPreExecute calls onStart,
 * doInBackground returns the status code from the entity service's postLike, and onPostExecute
 * hands that code and the controller's entity to the listener.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.controller.listener.SocializeListeners;

class PostLikeTask extends AsyncTask {
    final SocializeController controller;
    private final Context context;
    private final SocializeListeners.SocializeClientListener listener;
    private final EntityController service;

    PostLikeTask(final SocializeController controller, final SocializeListeners.SocializeClientListener listener, final EntityController service, final Context context) {
        super();
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;
    }

    protected Integer postLikeInBackground(final Void... params) {
        // The service works from the context alone; the entity to like is not passed here.
        return this.service.postLike(this.context);
    }

    protected void onLikePosted(final Integer status) {
        super.onPostExecute(status);
        if (this.listener != null) {
            // Every status, successful or not, is reported, and unlike the authorization delete
            // task no local state is changed here.
            this.listener.onComplete(status, this.controller.entity);
        }
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return this.postLikeInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object status) {
        this.onLikePosted((Integer) status);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }
}
