/*
 * Holds the badge count and passes a count to a content provider through ContentResolver.call,
 * sending the count as the string argument.
 */
package com.app.common.util;

import android.net.Uri;

import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * 资讯页未读数：callFlag 为首页资讯标签上的角标数，sendCall 通过 ContentProvider call 传出
 */
public class ProviderCallHelper {
    public static final ProviderCallHelper HELPER = new ProviderCallHelper();

    /**
     * Static, so it is one value shared by all callers and is not tied to HELPER.
     */
    public static int callFlag;

    public void sendCall(int count) {
        // Every exception is swallowed, so when the provider is absent the call simply has no
        // effect.
        try {
            AppProxy.getContext().getContentResolver().call(Uri.parse(StringDecryptor.decrypt("")),
                    StringDecryptor.decrypt(""), String.valueOf(count), null);
        } catch (Exception e) {
            // provider 不存在
        }
    }
}
