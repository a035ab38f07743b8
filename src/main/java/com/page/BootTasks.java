package com.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.page.impl.PageActivity;

import java.util.concurrent.TimeUnit;

/**
 * Start-up steps of the lock-screen page library: when the app's process starts
 * ({@link #start}, {@link #runStartupTasks}) and after the phone boots ({@link #runBootTasks}).
 * Once started, the lock page opens each time the screen goes off. After a boot the app's pop-ups
 * wait a minute ({@link #isBootPending()}).
 */
public final class BootTasks {

    private static final long BOOT_SETTLE_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private static volatile long bootTime;

    private static BroadcastReceiver screenOffReceiver;

    private BootTasks() {
    }

    /** The keep-alive processes are ready. */
    public static void start(Context context) {
        runStartupTasks(context);
    }

    /** The app's main process has started. */
    public static synchronized void runStartupTasks(Context context) {
        if (screenOffReceiver != null) {
            return;
        }
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                context.startActivity(new Intent(context, PageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        context.getApplicationContext().registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /** The phone finished booting (BootCompleteReceiver has started the app's service). */
    public static void runBootTasks(Context context) {
        bootTime = SystemClock.elapsedRealtime();
    }

    /** True during the first minute after the boot broadcast. */
    public static boolean isBootPending() {
        return bootTime > 0 && SystemClock.elapsedRealtime() - bootTime < BOOT_SETTLE_MILLIS;
    }
}
