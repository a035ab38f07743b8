package com.app.batterysaver;

import android.content.Context;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;

public class BatteryStatus {

    public int level;

    public int scale;

    public int status;

    public int plugged;

    public boolean charging;

    public int temperature;

    /**
     * 通过反射创建对象并读取一个 double 值，失败时返回 -1
     */
    public static double readDoubleValue(Context context) {
        StringDecryptor.decrypt("");

        Object target = null;
        try {
            target = Class.forName(StringDecryptor.decrypt(""))
                    .getConstructor(Context.class)
                    .newInstance(context);
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }

        try {
            Object result = Class.forName(StringDecryptor.decrypt(""))
                    .getMethod(StringDecryptor.decrypt(""), String.class)
                    .invoke(target, StringDecryptor.decrypt(""));
            return ((Double) result).doubleValue();
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            return -1;
        }
    }
}
