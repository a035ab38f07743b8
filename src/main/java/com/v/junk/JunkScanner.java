/*
 * Runs a scan in the background and reports through the ScanCallback. startScan clears the stop
 * flag and the kept results, then calls scan with a fresh list. stopScan sets the flag and reports
 * cancellation at once. The base scan walks the installed apps, stops early once the flag is set,
 * and puts each app whose cache size was read into one group. It then hands the groups to
 * onFinished.
 */
package com.v.junk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.v.junk.callback.ScanCallback;

import app.junk.model.AppJunkPackageGroup;
import app.junk.model.ExtraSimpleJunkGroup;
import app.junk.model.JunkEntry;
import app.junk.model.JunkGroup;
import bolts.Task;
import dl.cache.CacheSizeLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The junk scanners' base. On its own it sizes the installed apps (one {@link AppJunkPackageGroup} each, in an
 * {@link ExtraSimpleJunkGroup}) and reports them on its background thread; the folder scanners override
 * {@link #scan(List, boolean)}.
 */
public class JunkScanner {

    protected final Context context;
    protected ScanCallback scanCallback;
    /**
     * Written by the caller's thread and read by the background loop; volatile makes that write
     * visible to the loop.
     */
    protected volatile boolean stopped;
    protected final List<JunkGroup> resultGroups = new ArrayList<>();
    protected final Comparator<JunkEntry> comparator = new JunkEntry.SizeComparator();

    public JunkScanner(Context context) {
        this.context = context;
    }

    public void setListener(ScanCallback callback) {
        this.scanCallback = callback;
    }

    public void startScan() {
        stopped = false;
        resultGroups.clear();
        scan(new ArrayList<JunkGroup>(), true);
    }

    public void stopScan() {
        stopped = true;
        if (scanCallback != null) {
            // Cancellation is reported at once. The background task still finishes the app it is
            // on, adds the partial group and calls onFinished.
            scanCallback.onCancelled();
        }
    }

    @Deprecated
    public void stop() {
        stopScan();
    }

    public void scan(final List<JunkGroup> groups, boolean isNew) {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                final PackageManager packageManager = context.getPackageManager();
                final ExtraSimpleJunkGroup appGroup = new ExtraSimpleJunkGroup();
                CacheSizeLoader loader = new CacheSizeLoader(context);
                for (final ApplicationInfo info : packageManager.getInstalledApplications(0)) {
                    // Checked once per app, so a stop takes effect before the next app rather than
                    // in the middle of one.
                    if (stopped) {
                        break;
                    }
                    loader.getCacheSize(info, (stats, succeeded) -> {
                        // Apps whose size could not be read are left out, not added with size 0.
                        if (succeeded) {
                            AppJunkPackageGroup item = new AppJunkPackageGroup();
                            item.setPackage(packageManager, info.packageName);
                            item.setSize(stats.totalSize);
                            appGroup.addItem(item);
                        }
                    });
                }
                // The group is added even when it is empty or the scan was stopped, so groups and
                // resultGroups each gain one entry per scan.
                groups.add(appGroup);
                resultGroups.add(appGroup);
                if (scanCallback != null) {
                    scanCallback.onFinished(groups);
                }
                return null;
            }
        });
    }

    /** A scan step of that type starts. */
    protected void reportStep(int type) {
        // A step start is a progress report with a null path and zero count, total and size.
        reportItem(type, null, 0, 0, 0);
    }

    protected void reportItem(int type, String path, int count, int total, long size) {
        if (scanCallback != null) {
            scanCallback.onProgress(type, path, count, total, size);
        }
    }

    protected void reportSize(long size) {
        if (scanCallback != null) {
            scanCallback.onSizeUpdate(size);
        }
    }
}
