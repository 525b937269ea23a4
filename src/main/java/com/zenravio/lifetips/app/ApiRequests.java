package com.zenravio.lifetips.app;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.zenravio.commons.account.User;
import com.zenravio.commons.callback.ResultListener;

/**
 * Builds the URLs of the program's server, under AppConstants.SERVER_URL, and of the Renren login.
 * Values go URL-encoded; a null value is sent empty.
 */
public final class ApiRequests {

    /**
     * A request for RequestSender.send, whose answer goes to the listener.
     */
    public static final class Request {

        public final String url;

        public final ResultListener listener;

        Request(String url, ResultListener listener) {
            this.url = url;
            this.listener = listener;
        }
    }

    /**
     * type "1" asks for the refresh push item, "2" for the ad push item.
     */
    public static String buildRequest(User user, String type) {
        return AppConstants.SERVER_URL + "/push?uid=" + encode(user.getUid()) + "&cid=" + encode(user.getCid())
                + "&type=" + encode(type);
    }

    public static String buildAdRequest(User user) {
        return AppConstants.SERVER_URL + "/ads?uid=" + encode(user.getUid());
    }

    public static String buildFeedRequest(User user) {
        return AppConstants.SERVER_URL + "/feed?uid=" + encode(user.getUid());
    }

    public static String buildSyncRequest(String parentComment, String replyUser) {
        return AppConstants.SERVER_URL + "/sync?parent=" + encode(parentComment) + "&user=" + encode(replyUser);
    }

    public static Request addFavorite(ResultListener listener, String id) {
        return new Request(AppConstants.SERVER_URL + "/favorite/add?id=" + encode(id), listener);
    }

    public static Request cancelFavorite(ResultListener listener, String id) {
        return new Request(AppConstants.SERVER_URL + "/favorite/cancel?id=" + encode(id), listener);
    }

    public static Request reportShare(ResultListener listener, String id, String type) {
        return new Request(AppConstants.SERVER_URL + "/share/report?id=" + encode(id) + "&type=" + encode(type),
                listener);
    }

    /**
     * The Renren login page, which sends its token back to the lifetips://RenrenShareActivity callback.
     */
    public static String getOauthUrl() {
        String scope = "";
        for (int i = 0; i < AppConstants.SCOPES.length; i++) {
            scope += (i == 0 ? "" : "%20") + AppConstants.SCOPES[i];
        }
        return AppConstants.LOGIN_URL + "?client_id=" + encode(AppConstants.API_KEY) + "&response_type=token&scope="
                + scope + "&redirect_uri=" + encode("lifetips://RenrenShareActivity");
    }

    /**
     * The value URL-encoded as UTF-8; "" for null.
     */
    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
