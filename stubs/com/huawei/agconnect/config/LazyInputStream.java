// Stand-in for the Huawei AppGallery Connect config SDK (com.huawei.agconnect.config.LazyInputStream):
// not the real SDK. The app subclasses it to open its config file on demand.
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

public abstract class LazyInputStream {

    private final Context context;

    public LazyInputStream(Context context) {
        this.context = context;
    }

    public abstract InputStream get(Context context);
}
