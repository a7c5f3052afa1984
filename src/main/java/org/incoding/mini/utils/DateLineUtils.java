/*
 * Formats a server dateline given in seconds as a relative age for recent posts, and as a
 * yyyy-MM-dd date otherwise.
 */
package org.incoding.mini.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Post times; the server's dateline is in seconds.
 */
public class DateLineUtils {

    public static String getDateSp(long dateline) {
        // Whole minutes elapsed: a post 90 minutes old shows as 1 hour. A future dateline gives a
        // negative count, which falls into the first case.
        long minutes = (System.currentTimeMillis() / 1000 - dateline) / 60;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return getDateSp2(dateline);
    }

    public static String getDateSp2(long dateline) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(dateline * 1000));
    }
}
