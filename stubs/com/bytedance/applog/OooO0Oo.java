// Stand-in for an obfuscated custom-header provider type of the Rangers AppLog analytics SDK
// (com.bytedance.applog.OooO0Oo), under the name dl.device.RequestParamsBuilder uses: not the real SDK.
// The request scope is typed Object here, since its class (the project's ParamScope) is not an SDK type.
package com.bytedance.applog;

import java.util.Map;

public interface OooO0Oo {
    Map<String, String> OooO00o(Object paramScope);
}
