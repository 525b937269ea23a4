package com.zenravio.commons.model;

/**
 * A pushed message: the notification text and, for an ad, the URL it opens.
 */
public class PushItem {

    private String text;

    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
