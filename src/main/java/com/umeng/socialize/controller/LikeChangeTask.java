/*
 * Toggles the like state of the current entity in the background. onPreExecute calls the
 * listener's onStart, doInBackground returns the status code from the entity service's likeChange,
 * and onPostExecute hands that code to the listener with the controller's entity.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.controller.listener.SocializeListeners;

class LikeChangeTask extends AsyncTask {
    final SocializeController controller;
    private final SocializeListeners.SocializeClientListener listener;
    private final Context context;
    private final EntityController service;

    LikeChangeTask(final SocializeController controller, final SocializeListeners.SocializeClientListener listener, final EntityController service, final Context context) {
        super();
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;
    }

    protected Integer likeChangeInBackground(final Void... params) {
        // Only the context is passed; the service itself decides which entity's like is changed.
        return this.service.likeChange(this.context);
    }

    protected void onLikeChanged(final Integer status) {
        super.onPostExecute(status);
        if (this.listener != null) {
            // No status is checked here, so success and failure reach the listener the same way.
            this.listener.onComplete(status, this.controller.entity);
        }
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return this.likeChangeInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object status) {
        this.onLikeChanged((Integer) status);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }
}
