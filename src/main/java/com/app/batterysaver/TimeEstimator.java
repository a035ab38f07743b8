package com.app.batterysaver;

import android.os.BatteryManager;

public class TimeEstimator {

    public static long estimateRemaining(int plugged, int level, int scale) {
        if (level == scale) {
            // 电量充满
            return 0;
        }
        float ratio = level * 1.0f / scale;
        if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
            return Math.round((1.0f - ratio) * 120.0f);
        } else if (plugged == BatteryManager.BATTERY_PLUGGED_USB
                || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            return Math.round((1.0f - ratio) * 240.0f);
        }
        return -1;
    }
}
