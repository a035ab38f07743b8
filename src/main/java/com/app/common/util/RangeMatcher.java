package com.app.common.util;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;

public class RangeMatcher {

    /**
     *  检查value是否等于单个值，或在以分隔符给出的范围内
     */
    public static boolean matchesRange(int value, String range) {
        if (TextUtils.isEmpty(range))
            return false;
        String rangeStart = StringDecryptor.decrypt("bA==");
        try {
            if (range.contains(rangeStart)) {
                range = range.trim();
                String[] startEnd = TextUtils.split(range, rangeStart);
                if (startEnd.length != 2) {
                    return false;
                }

                int start = Integer.valueOf(startEnd[0]);
                int end = Integer.valueOf(startEnd[1]);

                return isInRange(value, start, end);
            } else {
                return value == Integer.valueOf(range);
            }
        } catch (NumberFormatException e) {

        }

        return false;
    }

    /**
     * 检查 value 是否在 start 到 end 的范围内
     */
    public static boolean isInRange(int value, int start, int end) {
        return value >= start && value <= end;
    }
}
