/*
 * Formats a byte count as a short size string through the platform formatter, following the
 * context's locale.
 */
package com.app.common.util;

import android.content.Context;
import android.text.format.Formatter;

public class FormatUtil {

    /**
     * 字节数转为带单位的字符串，如 "1.23 MB"
     */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
