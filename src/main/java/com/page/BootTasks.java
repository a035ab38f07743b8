package com.page;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Start-up steps of the lock-screen page library: when the app's process starts
 * ({@link #start}, {@link #runStartupTasks}) and after the phone boots ({@link #runBootTasks}).
 * The lock page has no host screen in this tree (see the report), so the start steps have nothing
 * to start yet. After a boot the app's pop-ups wait a minute ({@link #isBootPending()}).
 */
public final class BootTasks {

    private static final long BOOT_SETTLE_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private static volatile long bootTime;

    private BootTasks() {
    }

    /** The keep-alive processes are ready. */
    public static void start(Context context) {
        runStartupTasks(context);
    }

    /** The app's main process has started. */
    public static void runStartupTasks(Context context) {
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
