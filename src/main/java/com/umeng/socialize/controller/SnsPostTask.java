/*
 * Shares to a single platform in the background and reports only the resulting status code. The
 * media and text become one SNSPair, and the entity service's postShare is called with the content
 * and no title, image or location. The listener then receives the media, the code and the
 * controller's entity on the UI thread.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SnsPostTask extends AsyncTask {
    final SocializeController controller;
    private final SocializeListeners.SnsPostListener listener;
    private final String text;
    private final EntityController service;
    private final OauthHelper.SHARE_MEDIA media;
    private final String content;
    private final Context context;

    SnsPostTask(final SocializeController controller, final SocializeListeners.SnsPostListener listener, final OauthHelper.SHARE_MEDIA media, final String text, final EntityController service, final Context context, final String content) {
        super();
        this.controller = controller;
        this.listener = listener;
        this.media = media;
        this.text = text;
        this.service = service;
        this.context = context;
        this.content = content;
    }

    protected Integer shareInBackground(final Void... params) {
        // text is paired with the media as that platform's entry, while content goes separately
        // into postShare's content argument.
        final SNSPair[] snsitems = {new SNSPair(this.media, this.text)};
        // Only the status code of the SNStatus is kept; any per-platform codes in it are dropped.
        return this.service.postShare(this.context, snsitems, this.content, null, null, null).getStCode();
    }

    protected void onShareResult(final Integer shareresult) {
        super.onPostExecute(shareresult);
        if (this.listener != null) {
            this.listener.onComplete(this.media, shareresult, this.controller.entity);
        }
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return this.shareInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object shareresult) {
        this.onShareResult((Integer) shareresult);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }
}
