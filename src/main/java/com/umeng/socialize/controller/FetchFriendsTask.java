/*
 * Fetches the friend list of a user on one platform in the background and reports it through a
 * FetchFriendsListener. onPreExecute calls onStart, doInBackground asks the entity service for the
 * friends of the stored media and userId, and onPostExecute maps the outcome to a status code for
 * the listener.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.List;

class FetchFriendsTask extends AsyncTask {
    final SocializeController controller;
    private final EntityController service;
    private final SocializeListeners.FetchFriendsListener listener;
    private final OauthHelper.SHARE_MEDIA media;
    private final String userId;
    private final Context context;

    FetchFriendsTask(final SocializeController controller, final SocializeListeners.FetchFriendsListener listener, final EntityController service, final Context context, final OauthHelper.SHARE_MEDIA media, final String userId) {
        super();
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;
        this.media = media;
        this.userId = userId;
    }

    protected List fetchFriendsInBackground(final Void... params) {
        List friends = null;
        // A NullPointerException or SocializeException from getFriends is only logged; either
        // leaves friends null, which the completion step turns into a failure code.
        try {
            friends = this.service.getFriends(this.context, this.media, this.userId);
        } catch (NullPointerException e) {
            Log.e(SocializeController.TAG, e.toString());
        } catch (SocializeException e2) {
            Log.e(SocializeController.TAG, e2.toString());
        }
        return friends;
    }

    protected void onFriendsFetched(final List friends) {
        super.onPostExecute(friends);
        if (this.listener != null) {
            // A null list means the request failed
            if (friends != null) {
                // Success is reported as 200 with the list even when the list is empty, since only
                // null counts as failure.
                this.listener.onComplete(200, friends);
            } else {
                // -102 with a null list covers any failed fetch, including one where the service
                // itself returned null.
                this.listener.onComplete(-102, null);
            }
        }
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return this.fetchFriendsInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object friends) {
        this.onFriendsFetched((List) friends);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }
}
