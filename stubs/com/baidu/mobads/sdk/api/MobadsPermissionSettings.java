// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    private static boolean readDeviceID;
    private static boolean appList;
    private static boolean location;
    private static boolean storage;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceID = allow;
    }

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
    }

    public static void setPermissionLocation(boolean allow) {
        location = allow;
    }

    public static void setPermissionStorage(boolean allow) {
        storage = allow;
    }
}
