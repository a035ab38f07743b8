/*
 * Each method compares Build.BRAND, ignoring case, with a brand name kept encrypted in the code.
 */
package com.app.common.util;

import android.os.Build;

import com.vallelia.cleaner.StringDecryptor;

public class BrandUtils {

    public static boolean isPrimaryBrand() {
        return StringDecryptor.decrypt("").equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isTertiaryBrand() {
        return StringDecryptor.decrypt("").equalsIgnoreCase(Build.BRAND);
    }
}
