/*
 * Holds one microblog status or comment as plain get/set fields, and turns its createdAt text into
 * milliseconds whichever of its two stored forms it has. The counts are kept as text, not numbers,
 * and the three picture fields each hold a URL of one size.
 */
package com.data.model;

import java.text.ParseException;

import com.microblog.api.FeedUser;
import com.zenravio.commons.util.DateUtils;
import com.zenravio.commons.util.TimeUtil;

/**
 * A microblog status (a feed item or a comment) as the server, the favourites table and the comment
 * service give it. createdAt is "yyyy-MM-dd HH:mm:ss", or milliseconds as text for a stored favourite.
 */
public class FeedItem {

    private String id;

    private String mid;

    private String content;

    private FeedUser user;

    private String createdAt;

    private String commentCount;

    private String repostCount;

    private String thumbnailPic;

    private String bmiddlePic;

    private String originalPic;

    private int width;

    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FeedUser getUser() {
        return user;
    }

    public void setUser(FeedUser user) {
        this.user = user;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getRepostCount() {
        return repostCount;
    }

    public void setRepostCount(String repostCount) {
        this.repostCount = repostCount;
    }

    public String getThumbnailPic() {
        return thumbnailPic;
    }

    public void setThumbnailPic(String thumbnailPic) {
        this.thumbnailPic = thumbnailPic;
    }

    public String getBmiddlePic() {
        return bmiddlePic;
    }

    public void setBmiddlePic(String bmiddlePic) {
        this.bmiddlePic = bmiddlePic;
    }

    public String getOriginalPic() {
        return originalPic;
    }

    public void setOriginalPic(String originalPic) {
        this.originalPic = originalPic;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * createdAt in milliseconds.
     */
    public long getTime() {
        try {
            // Tries the date-time form first, on a fresh formatter from DateUtils, so no formatter
            // state is shared between calls. Milliseconds text from a stored favourite fails this
            // parse and falls to the catch.
            return DateUtils.getDateFormat().parse(createdAt).getTime();
        } catch (ParseException e) {
            // Text such as "1500" fails the date parse at the missing '-' and gives 1500 here.
            // Text that is neither form gives 0 from TimeUtil.toLong, so such an item reads as
            // time zero.
            return TimeUtil.toLong(createdAt);
        }
    }
}
