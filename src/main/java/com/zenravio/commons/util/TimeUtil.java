package com.zenravio.commons.util;

public final class TimeUtil {

    /**
     * The text as a long; 0 for null, empty or non-numeric text.
     */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
