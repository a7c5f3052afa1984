/*
 * Formats an epoch-millisecond time as a "yyyy-MM-dd HH:mm" string, using the default time zone
 * and a new formatter on each call.
 */
package com.elneria.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
