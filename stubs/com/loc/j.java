// Stand-in for an obfuscated per-context helper of the AMap location SDK internals (com.loc.j), as
// dl.crypto.HttpsDecisionManager calls it: not the real SDK. a() has nothing to do here.
package com.loc;

import android.content.Context;

public class j {

    private static volatile j instance;

    private final Context context;

    private j(Context context) {
        this.context = context;
    }

    public static j a(Context context) {
        if (instance == null) {
            synchronized (j.class) {
                if (instance == null) {
                    instance = new j(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void a() {
    }
}
