package com.app.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;

public class BatteryMonitor {

    private static volatile BatteryMonitor instance;

    private Context appContext;

    private BatteryStatus status;

    private long lastChangeTime = -1;

    private int lastLevel = -1;

    private BatteryManager batteryManager;

    private BatteryMonitor(Context context) {
        appContext = context.getApplicationContext();
        BatteryStatus.readDoubleValue(context);
        batteryManager = (BatteryManager) context.getSystemService(StringDecryptor.decrypt(""));
    }

    public void register() {
        appContext.registerReceiver(
                receiver, new IntentFilter(StringDecryptor.decrypt("")));
    }

    public void unregister() {
        try {
            appContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final int level = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
            
            final int scale = intent.getIntExtra(StringDecryptor.decrypt(""), 100);

            final int status = intent.getIntExtra(StringDecryptor.decrypt(""), BatteryManager.BATTERY_STATUS_UNKNOWN);

            final int plugged = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
            
            final int temperate = intent.getIntExtra(StringDecryptor.decrypt(""), 0);

            final boolean charging = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
            
            BatteryStatus installAfterReboot = new BatteryStatus();
            installAfterReboot.level = level;
            installAfterReboot.scale = scale;
            installAfterReboot.status = status;
            installAfterReboot.plugged = plugged;
            installAfterReboot.charging = charging;
            installAfterReboot.temperature = temperate;
            BatteryMonitor.this.status = installAfterReboot;

            dl.event.EventDispatcher.post(new dl.message.EventMessage(6, installAfterReboot));

            long time = System.currentTimeMillis();
            if (lastLevel == -1 || lastChangeTime == -1) {
                lastLevel = level;
                lastChangeTime = time;
            }
            int levelChange = Math.abs(level - lastLevel);
            if (levelChange >= 1) {
                // 每毫秒的电量变化
                float speed = levelChange / (float) (time - lastChangeTime);
                // 剩余电量耗尽所需毫秒数
                float dieTime = (float) (scale - level) / speed;
                int temp = Math.round(dieTime) / 1000;
                dl.drain.DrainTimeStore.update(temp);

            }
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
    };

    public static BatteryMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor(context);
                }
            }
        }
        return instance;
    }

    public BatteryStatus getStatus() {
        return status;
    }
}
