package com.v.junk.callback;

import app.junk.model.JunkGroup;

import java.util.List;

/**
 * A {@link ScanCallback} that ignores every report: callers override what they need.
 */
public class ScanCallbackAdapter implements ScanCallback {

    @Override
    public void onProgress(int type, String path, int count, int total, long size) {
    }

    @Override
    public void onSizeUpdate(long size) {
    }

    @Override
    public void onFinished(List<JunkGroup> groups) {
    }

    @Override
    public void onCancelled() {
    }
}
