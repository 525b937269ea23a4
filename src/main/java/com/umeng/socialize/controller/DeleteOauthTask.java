/*
 * Deletes a platform authorization for the current entity off the UI thread. onPreExecute signals
 * the listener's onStart, doInBackground calls the entity service's deleteOauth with the stored
 * context and media, and onPostExecute receives its status code. On a 200 status the local
 * authorization for that media is also removed, and the listener then gets the status with the
 * controller's entity whatever the outcome.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.controller.listener.SocializeListeners;

class DeleteOauthTask extends AsyncTask {
    final SocializeController controller;
    private final OauthHelper.SHARE_MEDIA media;
    private final SocializeListeners.SocializeClientListener listener;
    private final Context context;
    private final EntityController service;

    DeleteOauthTask(final SocializeController controller, final SocializeListeners.SocializeClientListener listener, final EntityController service, final Context context, final OauthHelper.SHARE_MEDIA media) {
        super();
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;
        this.media = media;
    }

    protected Integer deleteOauthInBackground(final Void... params) {
        return this.service.deleteOauth(this.context, this.media);
    }

    protected void onOauthDeleted(final Integer status) {
        super.onPostExecute(status);
        // Drop the locally stored authorization once the server confirmed the deletion
        if (status == 200) {
            OauthHelper.removeOauth(this.context, this.media);
        }
        if (this.listener != null) {
            // The listener is told of every outcome, not only 200, and receives the controller's
            // entity alongside the status.
            this.listener.onComplete(status, this.controller.entity);
        }
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return this.deleteOauthInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object status) {
        this.onOauthDeleted((Integer) status);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }
}
