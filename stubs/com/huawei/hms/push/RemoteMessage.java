// Stand-in for the Huawei HMS push SDK (com.huawei.hms.push.RemoteMessage): not the real SDK.
// Only the two getters the app's message service calls; the stand-in never delivers a message.
package com.huawei.hms.push;

public class RemoteMessage {

    private String data;
    private Notification notification;

    public String getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
    }
}
