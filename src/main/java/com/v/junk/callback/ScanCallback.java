package com.v.junk.callback;

import app.junk.model.JunkGroup;

import java.util.List;

/**
 * What a junk scanner reports: each item found (type, path, size), the sizes it adds up, the groups it found at the
 * end, or that it was stopped.
 */
public interface ScanCallback {

    void onProgress(int type, String path, int count, int total, long size);

    void onSizeUpdate(long size);

    void onFinished(List<JunkGroup> groups);

    void onCancelled();
}
