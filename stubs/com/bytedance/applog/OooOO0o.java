// Stand-in for an obfuscated URL config type of the Rangers AppLog analytics SDK (com.bytedance.applog.OooOO0o),
// under the name dl.device.RequestParamsBuilder uses: not the real SDK; only the two URL lists it reads.
package com.bytedance.applog;

public interface OooOO0o {
    String[] OooO0Oo();

    String[] OooO0o();
}
