// Stand-in for an obfuscated listener type of the Rangers AppLog analytics SDK (com.bytedance.applog.OooOO0),
// under the name dl.device.EventListenerHub uses: not the real SDK; only the methods the project implements.
package com.bytedance.applog;

import org.json.JSONObject;

public interface OooOO0 {
    void OooO00o(long duration, String eventName);

    void OooO00o(long duration, String eventName, JSONObject params);
}
