package com.app.batterysaver;

import android.content.Context;

import com.app.common.util.ScreenUtils2;
import com.app.common.util.SystemSettingsUtils;

public class PowerEstimator {

    public static long estimateTime(Context context, int level, int scale) {
        return estimateTimeWithBonus(context, level, scale, getLevelRatio(context));
    }

    public static long estimateTimeWithBonus(Context ctx, int level, int scale, float levelRatio) {
        float ratio = level * 1.0f / scale;
        // 取开启的选项
        float lastPower;
        if (SystemSettingsUtils.isBluetoothEnabled()) {
            lastPower = 108.6f;
        } else {
            lastPower = 68.6f;
        }
        if (SystemSettingsUtils.isLocationProviderEnabled(ctx)) {
            lastPower += 154.6f;
        }

        if (SystemSettingsUtils.isGlobalSettingOn(ctx)) {
            lastPower += 32.2f;
        } else {
            if (SystemSettingsUtils.isAutoSyncEnabled()) {
                lastPower += 200.0f;
            }
            if (SystemSettingsUtils.isWifiEnabled2(ctx)) {
                lastPower += 84.5f;
            }
            if (SystemSettingsUtils.isConnectivityOptionEnabled(ctx)) {
                lastPower += 102.0f;
            }
        }
        // 亮度比例，自动亮度时取固定值
        float brightness = SystemSettingsUtils.isSystemSettingOn(ctx)
                ? 0.33f
                : SystemSettingsUtils.getSystemSettingPercent(ctx) * 1.0f / 100.0f;
        double power = (brightness * 414.0f * 0.25 + lastPower) * 0.35 + 150.6f;

        return Math.round(1400.0 / power * (levelRatio * 0.15f + 1.0f) * ratio * 240.0);
    }

    private static float getLevelRatio(Context context) {
        return ScreenUtils2.getBrightness(context) * 1.0f / ScreenUtils2.getMaxBrightness();
    }
}
