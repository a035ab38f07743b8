package com.app.common.util;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemSettingsUtils {
    public static boolean isBluetoothEnabled() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter.isEnabled();
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") , e);
            return false;
        }
    }

    public static boolean isAutoSyncEnabled() {
        try {
            return ContentResolver.getMasterSyncAutomatically();
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") , e);
            return false;
        }
    }

    public static boolean isGlobalSettingOn(Context context) {
        boolean enabled;
        if (canWriteSettings(context)) {
            enabled = false;
            try {
                ContentResolver cr = context.getContentResolver();
                int value = Settings.Global.getInt(cr, StringDecryptor.decrypt(""), 0);
                enabled = value != 0;
            } catch (Exception e) {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                return false;
            }
        } else {
            enabled = false;
        }
        return enabled;
    }


    /**
     * 通过反射读取 ConnectivityManager 内部对象的一个布尔开关
     */
    public static boolean isConnectivityOptionEnabled(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));

        try {
            Class cmClass = Class.forName(conn.getClass().getName());
            Field innerField = cmClass.getDeclaredField(StringDecryptor.decrypt(""));
            innerField.setAccessible(true);
            Object innerService = innerField.get(conn);
            Class innerServiceClass = Class.forName(innerService.getClass().getName());
            Method flagMethod = innerServiceClass.getDeclaredMethod(StringDecryptor.decrypt(""));
            flagMethod.setAccessible(true);
            return (boolean) flagMethod.invoke(innerService);
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
        return false;
    }

    public static boolean isSystemSettingOn(Context context) {
        boolean enabled;
        if (canWriteSettings(context)) {
            enabled = false;
            try {
                enabled = Settings.System.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 0) == 1;
            } catch (Exception e) {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") , e);
                return false;
            }
        } else {
            enabled = false;
        }
        return enabled;

    }

    public static boolean isLocationProviderEnabled(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(StringDecryptor.decrypt(""));
            return lm.isProviderEnabled(StringDecryptor.decrypt(""));
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") , e);
        }
        return false;
    }

    public static boolean isWifiEnabled2(Context context) {
        try {

            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
            return manager.isWifiEnabled();
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
        return false;
    }


    public static boolean canWriteSettings(Context context) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = Settings.System.canWrite(context);
        }
        return result;
    }

    /**
     * @return 系统设置值（0~255）换算成的百分比，取不到时为50
     */
    public static int getSystemSettingPercent(Context context) {
        int percent = 50;
        if (canWriteSettings(context)) {
            try {
                ContentResolver cr = context.getContentResolver();
                int value = Settings.System.getInt(cr, StringDecryptor.decrypt(""));
                percent = value * 100 / 255;
            } catch (Exception e) {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            }
        }
        return percent;
    }


}
