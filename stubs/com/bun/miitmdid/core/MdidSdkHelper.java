// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper): not the real SDK.
// This host offers no device identifier service: InitSdk answers "device not supported" with its
// return code and does not call the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** Return code: the device does not support the identifier service. */
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogEnabled, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
