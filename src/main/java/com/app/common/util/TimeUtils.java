/*
 * Reads the clock and compares times by calendar day in the default time zone.
 */
package com.app.common.util;

import java.util.Calendar;

public class TimeUtils {

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 当天零点
     */
    public static long normalizeTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 当前小时（0~23）
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * time 与现在是否不在同一天
     */
    public static boolean isNewDay(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Both year and day of year must match. The same day of year in another year, or 31
        // December against 1 January, counts as a new day.
        return then.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }
}
