// Stand-in for an obfuscated location cache of the AMap location SDK internals (com.loc.s), as
// dl.crypto.DeviceInfoEncoder calls it: not the real SDK. Nothing fills it, so b() has no location text.
package com.loc;

public class s {

    private static final s instance = new s();

    private volatile String lastLocation;

    public static s a() {
        return instance;
    }

    public String b() {
        return lastLocation;
    }
}
