// Stand-in for the vivo push integration helper (com.vivo.push.VivoPushHelper): not the real SDK.
// There is no vivo push service on this host, so the init does nothing.
package com.vivo.push;

public class VivoPushHelper {

    public void initVivoPush() {
    }
}
