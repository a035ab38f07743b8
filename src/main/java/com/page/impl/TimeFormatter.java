package com.page.impl;

import android.content.Context;
import android.provider.Settings;

import com.vallelia.cleaner.StringDecryptor;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats a timestamp with one of two patterns fixed when the class loads, both using the default
 * locale at that time.
 */
public class TimeFormatter {
    private static SimpleDateFormat defaultFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());
    private static SimpleDateFormat format24Hour = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());

    public static String formatTime(Context context, long time) {
        // Reads a system setting as a string and compares it with a fixed value to choose the
        // 24-hour pattern.
        String value = Settings.System.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
        if (StringDecryptor.decrypt("").equals(value)) {
            try {
                return format24Hour.format(time);
            } catch (Exception e) {
            }
        }
        return defaultFormat.format(time);
    }
}
