package com.app.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.core.app.AlarmManagerCompat;

import com.vallelia.cleaner.StringDecryptor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ActivityUtils {

    public static HashMap<Class<?>, Activity> activityMap;

    static {
        StringDecryptor.decrypt("");
        activityMap = new LinkedHashMap<>();
    }

    public static void registerCallback() {
        CallbackRegistry.register(new CallbackRegistry.Callback2() { });
    }

    public static void startActivitySafely(@NonNull Context context, @NonNull Intent intent) {
        context.startActivity(intent);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // ignore
            }
        }
        NotificationHelper.showNotification(context, pendingIntent);
    }

    public static <T extends Activity> T getActivity(Class<T> cls) {
        return (T) activityMap.get(cls);
    }

    public static boolean isTopActivity(Context context, String clsName) {
        if (context == null || TextUtils.isEmpty(clsName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        List<ActivityManager.RunningTaskInfo> runningTask = am.getRunningTasks(1);
        if (runningTask != null && runningTask.size() > 0) {
            ActivityManager.RunningTaskInfo cinfo = runningTask.get(0);
            String topActName = cinfo.topActivity.getClassName();
            if (clsName.contains(topActName)) {
                return true;
            }
        }
        return false;
    }

    public static void launchActivity(Context context, Intent intent, int requestCode) {
        Context appContext = context.getApplicationContext();
        Intent newIntent = new Intent(intent);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        applyBrandFlags(newIntent);

        // 适配 Android 10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            startActivitySafely(appContext, newIntent);
        } else {
            scheduleActivity(appContext, newIntent);
        }
    }

    public static void scheduleActivity(@NonNull Context context, @NonNull Intent componentIntent) {
        try {
            DisplayManager dm = (DisplayManager) context.getSystemService(StringDecryptor.decrypt(""));
            boolean isLocked = dm.getDisplay(Display.DEFAULT_DISPLAY).getState() != Display.STATE_ON;
            long delay = 202L;
            PendingIntent pIntent = PendingIntent.getActivity(
                    context, 0,
                    componentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (alarmMgr != null) {
                AlarmManagerCompat.setExactAndAllowWhileIdle(alarmMgr,
                        isLocked ? AlarmManager.RTC : AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + delay,
                        pIntent);
            }
            // also just dispatch activity
            context.startActivity(componentIntent);
        } catch (Exception e) {
        }
    }

    public static void applyBrandFlags(Intent componentIntent) {
        if (StringDecryptor.decrypt("").equalsIgnoreCase(Build.BRAND) || StringDecryptor.decrypt("").equalsIgnoreCase(Build.BRAND)) {
            try {
                Method method = componentIntent.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), int.class);
                method.invoke(componentIntent, 0x00000002);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
