// Stand-in for the microblog client's comment service: comments kept in memory per status.
package com.microblog.api;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.data.model.FeedItem;
import com.zenravio.commons.util.DateUtils;

public final class CommentService {

    /** Each status's comments, newest first. */
    private static final Map<String, ArrayList<FeedItem>> comments = new HashMap<String, ArrayList<FeedItem>>();

    private static long idCounter;

    /**
     * Stores the text as the newest comment on the status. False, storing nothing, for a null or
     * expired session.
     */
    public static synchronized boolean sendComment(Session session, String statusId, String text) {
        if (session == null || session.isExpired()) {
            return false;
        }
        FeedItem comment = new FeedItem();
        comment.setId(String.valueOf(++idCounter));
        comment.setContent(text);
        comment.setUser(new FeedUser("我", null));
        comment.setCreatedAt(DateUtils.getDateFormat().format(new Date()));
        comments.computeIfAbsent(statusId, key -> new ArrayList<FeedItem>()).add(0, comment);
        return true;
    }

    /**
     * At most count comments, newest first: the first page when lastId is null, else those older
     * than the comment lastId.
     */
    public static synchronized ArrayList getComments(String statusId, String lastId, int count) {
        ArrayList<FeedItem> page = new ArrayList<FeedItem>();
        for (FeedItem comment : comments.getOrDefault(statusId, new ArrayList<FeedItem>())) {
            if (page.size() < count && (lastId == null || Long.parseLong(comment.getId()) < Long.parseLong(lastId))) {
                page.add(comment);
            }
        }
        return page;
    }
}
