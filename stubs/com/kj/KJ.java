// Stand-in for the keep-alive library (com.kj.KJ): not the real library.
// init accepts and keeps the config; no daemon process is forked.
package com.kj;

import android.content.Context;

public class KJ {

    private static volatile KJConfigs configs;

    public static void init(Context base, KJConfigs kjConfigs) {
        configs = kjConfigs;
    }
}
