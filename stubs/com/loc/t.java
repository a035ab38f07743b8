// Stand-in for an obfuscated error reporter of the AMap location SDK internals (com.loc.t), as
// dl.crypto.DeviceInfoEncoder calls it: not the real SDK. The error is accepted and reported nowhere.
package com.loc;

public class t {

    public static void a(Throwable throwable, String className, String methodName) {
    }
}
