/*
 * Mirrors the device's installed packages into two local tables, app details and notification
 * white-list entries, and keeps a label cache beside them. syncInstalledApps reads the package
 * list once, inserts an AppDetail row per package with a system flag, and collects the non-system
 * or allow-listed packages in a map. It then starts three io-thread pipelines that may still be
 * running when it returns: two delete stored rows whose package is not in that map, and one
 * inserts white-list entries for packages that pass the same test. The map decides both what is
 * pruned and what is added, so the delete and insert sets never overlap.
 */
package com.lorvono.appinfos;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.common.util.PackageInfoUtils;
import com.d.database.db.ExpressDatabase;
import com.d.database.entity.AppDetail;
import com.d.database.entity.NotificationWhiteList;
import com.d.database.helper.data.WhiteListDataHelper;
import com.vallelia.cleaner.StringDecryptor;

import dl.whitelist.SystemAppWhitelist;
import app.reporting.ReportScheduler;
import dl.context.AppContext;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class AppInfoCollector {

    /**
     * Package name to display label; the first label stored for a package is kept.
     */
    private Map<String, String> labelCache;

    /**
     * System packages listed here are treated like user apps: they enter the sync map, get
     * white-list rows and skip the forced system flag.
     */
    private Set<String> systemAllowList;
    private final Pattern systemPackagePattern;

    private static volatile AppInfoCollector instance;
    private AppInfoCollector() {
        labelCache = new ConcurrentHashMap<>();

        systemAllowList = new HashSet<>();

        systemAllowList.add(StringDecryptor.decrypt(""));
        systemAllowList.add(StringDecryptor.decrypt(""));
        systemAllowList.add(StringDecryptor.decrypt(""));
        systemAllowList.add(StringDecryptor.decrypt(""));
        systemAllowList.add(StringDecryptor.decrypt(""));

        // A non-system package whose name matches this pattern in full is still stored as a system
        // app.
        systemPackagePattern = Pattern.compile(StringDecryptor.decrypt(""));
    }
    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static AppInfoCollector getInstance() {
        if (instance == null) {
            synchronized (AppInfoCollector.class) {
                if (instance == null) {
                    instance = new AppInfoCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Must not run on the main thread: the package scan and AppDetail inserts happen synchronously
     * on the caller's thread before the async pipelines start.
     */
    @SuppressWarnings("CheckResult")
    public void syncInstalledApps() {

        PackageManager pm = AppContext.getContext().getPackageManager();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        Map<String, NotificationWhiteList> namePkgMap = new HashMap<>();
        boolean isSystemApp;

        for(PackageInfo packageInfo : packageInfoList) {
            // The app's own package gets no row, and since it never enters the map, any stored row
            // for it is pruned below.
            if (AppContext.getContext().getPackageName().equals(packageInfo.packageName)) {
                continue;
            }
            AppDetail app = createAppDetail(pm, packageInfo.packageName);

            // A package counts as system only if it carries FLAG_SYSTEM and is not in the allow
            // list; such packages stay out of the map, so their rows are deleted by the pruning
            // pipeline.
            if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0
                    && !systemAllowList.contains(packageInfo.packageName)) {
                isSystemApp = true;
            } else {
                namePkgMap.put(packageInfo.packageName, createWhiteListEntryFor(pm, packageInfo));
                cacheLabel(packageInfo.packageName, getAppLabel(pm, packageInfo.packageName));
                // 按包名规则、安装时长或内置名单判定是否按系统应用处理
                if(!ReportScheduler.getInstance().isUsing()) {
                    // The age test uses 3000 days, 3000 × 86,400,000 = 259,200,000,000 ms, so only
                    // packages first installed more than about 8.2 years ago are marked by it.
                    isSystemApp = systemPackagePattern.matcher(packageInfo.packageName).matches()
                            || System.currentTimeMillis() - packageInfo.firstInstallTime > TimeUnit.DAYS.toMillis(3000L)
                            || SystemAppWhitelist.getPackages().contains(packageInfo.packageName);
                } else {
                    isSystemApp = false;
                }
            }

            app.setIsSystem(isSystemApp);
            // insertIgnore keeps an existing row for the package, so a changed label or system
            // flag is not written over.
            ExpressDatabase.getInstance(AppContext.getContext()).getAppDetailDao().insertIgnore(app);
        }

        // Deletes stored app details for packages no longer installed or now outside the map; each
        // delete runs on an io thread.
        ExpressDatabase.getInstance(AppContext.getContext()).getAppDetailDao().getAllByName().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(Observable::fromIterable)
                .filter(appDetail -> !namePkgMap.containsKey(appDetail.getPkgName()))
                .subscribe(new Observer<AppDetail>() {
                    // Held only so completion or error can dispose the subscription.
                    Disposable upstream;
                    @Override
                    public void onComplete() {
                        if (upstream != null) {
                            upstream.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end the stream without retry or logging, leaving any
                        // not-yet-deleted rows for the next sync.
                        onComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.upstream = d;
                    }

                    @Override
                    public void onNext(AppDetail appDetail) {
                        ExpressDatabase.getInstance(AppContext.getContext()).getAppDetailDao().deleteAppInfoByPkgName(appDetail.getPkgName());
                    }
                });
        // Same pruning for white-list rows, deleting each entity whose package is not in the map.
        ExpressDatabase.getInstance(AppContext.getContext()).getWhiteListDao().getAll().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(Observable::fromIterable)
                .filter(appWhiteList -> !namePkgMap.containsKey(appWhiteList.getPackageName()))
                .subscribe(new Observer<NotificationWhiteList>() {
                    Disposable upstream;
                    @Override
                    public void onComplete() {
                        if (upstream != null) {
                            upstream.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.upstream = d;
                    }

                    @Override
                    public void onNext(NotificationWhiteList notificationWhiteList) {
                        ExpressDatabase.getInstance(AppContext.getContext()).getWhiteListDao().delete(notificationWhiteList);
                    }
                });

        // Inserts a fresh white-list entry for every package the filter keeps; the own package is
        // dropped inside the inner observable by emitting nothing.
        Observable.fromIterable(packageInfoList)
                .filter(packageInfo -> {
                    // 保留非系统应用及名单内的系统应用
                    return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 || systemAllowList.contains(packageInfo.packageName);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(packageInfo -> Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    if (!AppContext.getContext().getPackageName().equals(packageInfo.packageName)) {
                        emitter.onNext(createWhiteListEntryFor(pm, packageInfo));
                    }
                    emitter.onComplete();
                }))
                .subscribe(whiteListEntry -> ExpressDatabase.getInstance(AppContext.getContext()).getWhiteListDao().insertAll((NotificationWhiteList) whiteListEntry));
    }

    /**
     * Falls back to the package name itself when the package cannot be found.
     */
    public static String getAppLabel(PackageManager pm, String pkgName) {
        String name = pkgName;
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            ApplicationInfo ai = pi.applicationInfo;
            CharSequence cs = ai.loadLabel(pm);
            name = cs.toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return name;
    }

    public NotificationWhiteList createWhiteListEntry(PackageManager pm, String pkgName) {
        NotificationWhiteList whiteListEntry = new NotificationWhiteList();
        whiteListEntry.setPackageName(pkgName);
        whiteListEntry.setAppName(getAppLabel(pm,pkgName));
        // The check flag is true only when the helper does not already list the package.
        whiteListEntry.setCheck( ! WhiteListDataHelper.getInstance().isInWhiteList(pkgName));
        return whiteListEntry;
    }

    /**
     * Synchronized so the containsKey-then-put pair acts as one step; later labels for the same
     * package are ignored.
     */
    public synchronized void cacheLabel(String pkgName, String label) {
        if (!labelCache.containsKey(pkgName)) {
            labelCache.put(pkgName, label);
        }
    }

    public String getCachedLabel(String pkgName) {
        return labelCache.get(pkgName);
    }

    /**
     * Returns the live map, so callers see and can change the cache directly.
     */
    public Map<String, String> getLabelCache() {
        return labelCache;
    }

    private NotificationWhiteList createWhiteListEntryFor(PackageManager pm, PackageInfo pInfo) {
        return createWhiteListEntry(pm, pInfo.applicationInfo.packageName);
    }

    /**
     * Install and update times come from PackageInfoUtils by package name, not from the
     * PackageInfo the caller already has.
     */
    public static AppDetail createAppDetail(PackageManager pm, String pkgName) {
        AppDetail appDetail = new AppDetail();
        appDetail.setPkgName(pkgName);

        appDetail.setAppName(getAppLabel(pm, pkgName));
        appDetail.setInstallDate(PackageInfoUtils.getInstallTime(pkgName));
        appDetail.setLastUpdateTime(PackageInfoUtils.getUpdateTime(pkgName));
        return appDetail;
    }
}
