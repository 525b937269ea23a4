/*
 * Runs blocking HTTP GETs and turns their JSON answers into the app's model objects. get is the
 * one network path: fetchItem, fetchAds and fetchFeed parse its body, send passes it raw to a
 * Request's listener, and sync returns it unchanged. A network error or a body of the wrong JSON
 * shape ends as null, not as an exception, so callers must tell null (failed) from an empty list
 * (no entries). No state is kept between calls.
 */
package com.zenravio.lifetips.app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.data.model.FeedItem;
import com.microblog.api.FeedUser;
import com.zenravio.commons.model.AdItem;
import com.zenravio.commons.model.PushItem;

/**
 * Sends the GET requests that ApiRequests builds and reads their JSON answers. Each call blocks, so
 * callers run it off the main thread.
 */
public final class RequestSender {

    /**
     * The body of the answer, read as UTF-8, or null when the request failed.
     */
    public static String get(String url) {
        // A status of 400 or more makes getInputStream throw an IOException, so error answers also
        // end in the catch and give null.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // The bytes are gathered first and decoded once, so a UTF-8 character split across
                // two 4096-byte reads is not garbled.
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1;) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                // Runs after the stream is closed, on success and failure alike.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when there is no answer or it has no text.
     */
    public static PushItem fetchItem(String url) {
        String body = get(url);
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            // isNull is true both for an absent key and for JSON null, so a body holding only a
            // url gives no item.
            if (json.isNull("text")) {
                return null;
            }
            PushItem item = new PushItem();
            item.setText(json.getString("text"));
            item.setUrl(text(json, "url"));
            return item;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * AdItems, or null when the request failed.
     */
    public static ArrayList fetchAds(String url) {
        String body = get(url);
        if (body == null) {
            return null;
        }
        try {
            // One element that is not an object throws in getJSONObject and drops the whole list
            // to null; an empty array gives an empty list.
            JSONArray json = new JSONArray(body);
            ArrayList<AdItem> ads = new ArrayList<AdItem>();
            for (int i = 0; i < json.length(); i++) {
                AdItem ad = new AdItem();
                ad.setUrl(text(json.getJSONObject(i), "url"));
                ads.add(ad);
            }
            return ads;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * FeedItems, or null when the request failed.
     */
    public static ArrayList fetchFeed(String url) {
        String body = get(url);
        if (body == null) {
            return null;
        }
        try {
            JSONArray json = new JSONArray(body);
            ArrayList<FeedItem> items = new ArrayList<FeedItem>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject o = json.getJSONObject(i);
                // A row without a user object throws here, so that one row fails the whole feed.
                JSONObject user = o.getJSONObject("user");
                FeedItem item = new FeedItem();
                item.setId(text(o, "id"));
                item.setMid(text(o, "mid"));
                item.setContent(text(o, "content"));
                item.setUser(new FeedUser(text(user, "name"), text(user, "profile")));
                item.setCreatedAt(text(o, "created_at"));
                item.setCommentCount(text(o, "comment_count"));
                item.setRepostCount(text(o, "repost_count"));
                item.setThumbnailPic(text(o, "thumbnail_pic"));
                item.setBmiddlePic(text(o, "bmiddle_pic"));
                item.setOriginalPic(text(o, "original_pic"));
                // optInt gives 0 for a missing or non-numeric width or height; FavoriteAdapter
                // sizes the photo box from these values.
                item.setWidth(o.optInt("width"));
                item.setHeight(o.optInt("height"));
                items.add(item);
            }
            return items;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Hands the answer, null on failure, to the request's listener when it has one.
     */
    public static void send(ApiRequests.Request request) {
        String response = get(request.url);
        // The request is still made without a listener; its answer is then dropped.
        if (request.listener != null) {
            request.listener.onResult(response);
        }
    }

    public static String sync(String url) {
        return get(url);
    }

    private static String text(JSONObject json, String key) {
        // Turns both a missing key and JSON null into Java null, where optString alone would give
        // a string.
        return json.isNull(key) ? null : json.optString(key);
    }
}
