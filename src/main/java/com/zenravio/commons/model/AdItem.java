package com.zenravio.commons.model;

/**
 * An ad of the ad gallery: its URL is both the image shown and the page a tap opens.
 */
public class AdItem extends ImageItem {
}
