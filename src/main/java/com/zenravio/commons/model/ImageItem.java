package com.zenravio.commons.model;

/**
 * An image shown in a gallery, by its URL.
 */
public class ImageItem {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
