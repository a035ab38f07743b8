// Stand-in for the OPPO push integration helper (com.oppo.push.OppoPushHelper): not the real SDK.
// There is no OPPO push service on this host, so the init does nothing.
package com.oppo.push;

public class OppoPushHelper {

    public void initOppoPush() {
    }
}
