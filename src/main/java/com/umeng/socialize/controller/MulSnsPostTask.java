/*
 * Posts one piece of text, with optional image bytes and a location, to several platforms at once
 * in the background. The list of SNSPair targets is turned into an array and passed to the entity
 * service's postShare, whose SNStatus result comes back on the UI thread. There the caller's
 * extras map is merged into the status's platform codes before the listener gets the status, its
 * code and the controller's entity.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SNStatus;
import com.umeng.socialize.bean.ULocation;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;
import java.util.Map;

class MulSnsPostTask extends AsyncTask {
    final SocializeController controller;
    private final SocializeListeners.MulSnsPostListener listener;
    private final String text;
    /**
     * These entries are merged into the result's platform code map before it is reported.
     */
    private final Map extras;
    private final EntityController service;
    private final ULocation location;
    private final List shares;
    private final Context context;
    private final byte[] imageData;

    MulSnsPostTask(final SocializeController controller, final SocializeListeners.MulSnsPostListener listener, final List shares, final EntityController service, final Context context, final String text, final byte[] imageData, final ULocation location, final Map extras) {
        super();
        this.controller = controller;
        this.listener = listener;
        this.shares = shares;
        this.service = service;
        this.context = context;
        this.text = text;
        this.imageData = imageData;
        this.location = location;
        this.extras = extras;
    }

    protected SNStatus shareInBackground(final Void... params) {
        // The array is sized to the list so toArray fills it instead of allocating a new one; for
        // example, a list of one pair yields a one-element array.
        final SNSPair[] snsItems = (SNSPair[]) this.shares.toArray(new SNSPair[this.shares.size()]);
        // The text goes in the content slot and the title stays null, as in SnsPostTask.
        return this.service.postShare(this.context, snsItems, this.text, null, this.imageData, this.location);
    }

    protected void onShareResult(final SNStatus status) {
        super.onPostExecute(status);
        if (this.listener != null) {
            // Merge the caller's extra platform codes into the result before reporting it
            status.getPlatformCode().putAll(this.extras);
            this.listener.onComplete(status, status.getStCode(), this.controller.entity);
        }
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return this.shareInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object shareresult) {
        this.onShareResult((SNStatus) shareresult);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }
}
