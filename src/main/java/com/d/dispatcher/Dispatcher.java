package com.d.dispatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.receiver.ActionReceiver;
import dl.status.StatusInfo;

/**
 * Turns the system's battery and screen broadcasts into the app's bus events, each with the
 * battery as a {@link StatusInfo}: 9 the battery changed, 14 the screen went off, 16 it came on
 * (CleanerApplication keeps the battery at screen-off and compares it at screen-on). The user
 * unlocking starts a new session (108) and the start tick (104); each time tick posts the timed
 * checks 908, 909 and 912. Each handler decides by its own checks whether anything happens.
 */
public final class Dispatcher {

    static final int EVENT_BATTERY_CHANGED = 9;
    static final int EVENT_SCREEN_OFF = 14;
    static final int EVENT_SCREEN_ON = 16;
    static final int EVENT_NEW_SESSION = 108;
    static final int[] TIME_TICK_EVENTS = {908, 909, 912};

    private static final Dispatcher INSTANCE = new Dispatcher();

    private Context context;
    private volatile StatusInfo battery;

    private Dispatcher() {
    }

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_TIME_TICK);
        this.context.registerReceiver(receiver, filter);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                battery = new StatusInfo(scale > 0 ? level * 100 / scale : level, status);
                EventDispatcher.post(new EventMessage<>(EVENT_BATTERY_CHANGED, battery));
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                EventDispatcher.post(new EventMessage<>(EVENT_SCREEN_OFF, battery));
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                EventDispatcher.post(new EventMessage<>(EVENT_SCREEN_ON, battery));
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                EventDispatcher.post(new EventMessage<>(EVENT_NEW_SESSION));
                ActionReceiver.postStartEvent();
            } else if (Intent.ACTION_TIME_TICK.equals(action)) {
                for (int code : TIME_TICK_EVENTS) {
                    EventDispatcher.post(new EventMessage<>(code));
                }
            }
        }
    };
}
