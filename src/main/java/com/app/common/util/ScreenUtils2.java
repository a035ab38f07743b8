/*
 * Reads battery level, memory figures and screen brightness from system services.
 */
package com.app.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Debug;
import android.provider.Settings;

import com.rallebex.lib.app_proxy.app.AppProxy;

public class ScreenUtils2 {

    /**
     * 电量比例（0~1）
     */
    public static float readBatteryLevel(Context context) {
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing to later ones.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return 0f;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level is divided by scale; for example 45 of 100 gives 0.45. A scale of zero or less
        // gives 0 rather than dividing by it.
        return scale > 0 ? level * 1f / scale : 0f;
    }

    /**
     * 总内存（字节）
     */
    public static long getTotalMemory() {
        return getMemoryInfo(AppProxy.getContext()).totalMem;
    }

    /**
     * 可用内存（字节）
     */
    public static long getAvailableMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    /**
     * 已用内存（字节）
     */
    public static long getUsedMemory() {
        ActivityManager.MemoryInfo info = getMemoryInfo(AppProxy.getContext());
        // Used memory is total minus available: 4 GB total with 1.5 GB available gives 2.5 GB.
        return info.totalMem - info.availMem;
    }

    /**
     * 进程占用内存（字节，PSS）
     */
    public static int getProcessMemory(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return 0;
        }
        // getTotalPss reports kilobytes, so multiplying by 1024 gives bytes. A missing entry gives
        // 0.
        return infos[0].getTotalPss() * 1024;
    }

    /**
     * 屏幕亮度（0~255）
     */
    public static int getBrightness(Context context) {
        // Falls back to 0 when the setting cannot be read.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static int getMaxBrightness() {
        // 255 is the top of the range of the SCREEN_BRIGHTNESS setting.
        return 255;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
