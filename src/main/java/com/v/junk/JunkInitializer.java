package com.v.junk;

import android.content.Context;

import app.junk.manager.CachePathRegistry;
import bolts.Task;

/**
 * Readies the junk scans at start-up: loads the per-app cache path rules off the main thread.
 */
public class JunkInitializer {

    public JunkInitializer(Context context) {
        Task.callInBackground(CachePathRegistry::getInstance);
    }
}
