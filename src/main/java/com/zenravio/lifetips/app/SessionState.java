/*
 * Mutable static fields that hold a token, an item id, an image URL and text shared across the
 * app.
 */
package com.zenravio.lifetips.app;

public final class SessionState {
    public static String accessToken;
    public static String itemId;
    public static String imageUrl;
    public static String text;
}
