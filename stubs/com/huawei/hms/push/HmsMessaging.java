// Stand-in for the Huawei HMS push SDK (com.huawei.hms.push.HmsMessaging): not the real SDK.
// Keeps the auto-init flag and the subscribed topics in memory; nothing is sent.
package com.huawei.hms.push;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HmsMessaging {

    private static volatile HmsMessaging instance;

    private final Set<String> topics = new CopyOnWriteArraySet<>();
    private volatile boolean autoInitEnabled;

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        if (instance == null) {
            synchronized (HmsMessaging.class) {
                if (instance == null) {
                    instance = new HmsMessaging();
                }
            }
        }
        return instance;
    }

    public void subscribe(String topic) {
        topics.add(topic);
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }
}
