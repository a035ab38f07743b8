// Stand-in for an obfuscated event observer type of the Rangers AppLog analytics SDK (com.bytedance.applog.OooO0OO),
// under the name dl.device.EventListenerHub2 uses: not the real SDK; only the methods the project implements.
package com.bytedance.applog;

import org.json.JSONObject;

public interface OooO0OO {
    void OooO00o(String event, String category, String tag, long value, long value2, String extraJson);

    void OooO00o(String event, JSONObject extra);
}
