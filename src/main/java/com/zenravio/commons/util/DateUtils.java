package com.zenravio.commons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A time in getDateFormat's form as seconds, minutes or hours ago within a day, else its date
     * ("yyyy-MM-dd"). Text that does not parse is returned as it is.
     */
    public static String formatTime(String time) {
        Date date;
        try {
            date = getDateFormat().parse(time);
        } catch (ParseException e) {
            return time;
        }
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 0 || seconds >= 24 * 3600) {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } else if (seconds < 60) {
            return seconds + "秒前";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        }
        return seconds / 3600 + "小时前";
    }
}
