package com.app.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.vallelia.cleaner.StringDecryptor;

import java.util.List;

public class ProcessUtils {
    private static volatile Boolean mainProcessFlag = null;

    /**
     * 当前进程名称
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (activityManager == null) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : processName;
        }
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        if (list == null)
            return processName;

        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process.pid == pid) {
                processName = process.processName;
                return processName;
            }
        }
        return processName;
    }

    /**
     * 是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        if (mainProcessFlag == null) {
            mainProcessFlag = context.getPackageName().equals(ProcessUtils.getCurrentProcessName(context));
        }
        return mainProcessFlag;
    }
}
