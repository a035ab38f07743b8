/*
 * Formats a time with a pattern, creating a new SimpleDateFormat on each call so that no formatter
 * is shared between threads.
 */
package com.app.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
