package com.app.common.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.vallelia.cleaner.StringDecryptor;

public class DeviceStateUtils {

    public static boolean isScreenOn(Context context) {
        PowerManager powerService = (PowerManager) context.getSystemService(StringDecryptor.decrypt(""));
        try {
            return powerService.isScreenOn();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecryptor.decrypt(""));
        try {
            return keyguardManager.isKeyguardLocked();
        } catch (Exception e) {
            return false;
        }
    }
}
