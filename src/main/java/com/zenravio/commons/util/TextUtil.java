package com.zenravio.commons.util;

public final class TextUtil {

    /**
     * Microblog length: each non-ASCII char counts 1, each ASCII char 1/2, rounded up.
     */
    public static int getLength(String text) {
        int halves = 0;
        for (int i = 0; i < text.length(); i++) {
            halves += text.charAt(i) < 128 ? 1 : 2;
        }
        return (halves + 1) / 2;
    }
}
