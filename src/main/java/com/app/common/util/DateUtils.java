/*
 * Formats a time as a day-only string in the default locale and time zone.
 */
package com.app.common.util;

public class DateUtils {
    private static final String datePattern = "yyyy-MM-dd";

    /**
     * 日期（年-月-日），也用作按天比较的键
     */
    public static String formatDate(long time) {
        return TimeFormatter.format(time, datePattern);
    }
}
