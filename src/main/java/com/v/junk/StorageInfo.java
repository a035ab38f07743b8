/*
 * Each call builds a new StatFs on shared storage, so the values are current. The free figure is
 * the bytes available to apps, not all free blocks.
 */
package com.v.junk;

import android.os.Environment;
import android.os.StatFs;

/**
 * Size and free space of the shared storage.
 */
public class StorageInfo {

    public static long getTotalBytes() {
        return new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath()).getTotalBytes();
    }

    public static long getFreeBytes() {
        return new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath()).getAvailableBytes();
    }
}
