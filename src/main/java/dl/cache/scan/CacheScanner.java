/*
 * Scans device storage for cache and leftover files and groups what it finds into four typed
 * sections for a result screen. startScan loads every app record (system apps included) from the
 * database, adds a doppelganger copy of each, and hands the list to scanApps, which starts four
 * background threads that each fill one section and then call onTaskFinished. onTaskFinished
 * counts those calls; on the fourth it sorts the sections by type, stores them in JunkSizeHolder
 * and posts them to the callback on the main thread. Progress percentages and per-path sizes are
 * posted to the same callback while the threads run.
 */
package dl.cache.scan;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.common.util.BrandUtils;
import com.app.common.util.PackageUtils;
import com.d.database.db.ExpressDatabase;
import com.d.database.entity.AppDetail;
import com.vallelia.cleaner.StringDecryptor;
import com.v.junk.bean.cachepaths.AppCachePath;
import com.v.junk.bean.cachepaths.CachePath;

import dl.callback2.ScanCallback;
import app.junk.manager.CachePathRegistry;
import app.junk.manager.JunkSizeHolder;
import app.cache.model.CacheItem;
import app.cache.model.CacheSection;
import app.cache.model.FileItem;
import app.cache.model.FileListItem;
import app.cache.model.PlaceholderGroup;
import app.cache.model.SelectableItem;
import app.cache.model.ToggleItem;
import dl.prefs.PrefsHelper;
import dl.whitelist.SystemAppWhitelist;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Instances come only from Builder, whose build caches one scanner, so repeated builds share the
 * scanning flag and result state.
 */
public class CacheScanner {

    /**
     * Absolute external-storage path with a fixed suffix appended; getStoragePath derives its
     * roots from it, and the whitelist thread prefixes its keys with it.
     */
    static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecryptor.decrypt("");

    /**
     * The same storage root built from the File's string form instead of getAbsolutePath, with its
     * own suffix; getAlternateStoragePath derives package directories from it.
     */
    private static final String externalRootBase = Environment.getExternalStorageDirectory() + StringDecryptor.decrypt("");
    /**
     * Filled by the third scan thread and tagged with type 1, so it sorts first in the final
     * results.
     */
    CacheSection<PlaceholderGroup> appCacheCategory;
    /**
     * Type 2 section holding per-app cache entries from the first thread.
     */
    private CacheSection<SelectableItem> pathCategory;
    /**
     * Type 4 section holding leftovers of packages that are no longer installed, so it sorts last.
     */
    private CacheSection<ToggleItem> libraryCategory;
    /**
     * Type 3 section holding whitelisted storage paths from the second thread.
     */
    CacheSection<FileItem> fileCategory;
    /**
     * Replaced with a synchronized list at the start of each scan because all four threads add
     * their section to it.
     */
    List<CacheItem> results;
    Handler mainHandler;
    /**
     * Shared by all four threads; each loop step adds one, and calculatePercent divides it by the
     * total computed in scanApps.
     */
    int progress = 0;

    /**
     * Reset to zero in scanApps and raised once by each finished thread.
     */
    private int finishedTasks = 0;
    /**
     * Set when a scan starts and cleared when results are delivered or the database query fails,
     * so startScan ignores calls made while a scan is running.
     */
    private boolean scanning;

    private Context context;
    ScanCallback listener;

    /**
     * The eight patterns are only matched against directory names in scanDirectory; this one is
     * tried last, after every more specific pattern.
     */
    private Pattern generalPattern;

    private Pattern adPattern;

    private Pattern logPattern;

    private Pattern tempPattern;

    private Pattern thumbPattern;

    private Pattern apkPattern;

    private Pattern residuePattern;

    private Pattern emptyPattern;

    /**
     * Every pattern is compiled once per scanner and case-insensitive, so names differing only in
     * letter case classify the same way.
     */
    private CacheScanner(Builder builder) {
        this.context = builder.context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listener = builder.listener;

        generalPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);

        adPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);

        logPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);

        tempPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);

        thumbPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);

        apkPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);

        residuePattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);

        emptyPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);
    }

    /**
     * 当所有异步查询都执行完的时候再回调给前台
     */
    final synchronized void onTaskFinished() {
        // Synchronized so concurrent threads cannot lose an increment; the count decides when
        // every section is ready.
        finishedTasks++;
        // Four threads call this per scan: the first three calls do nothing, and the fourth sorts
        // and delivers.
        if (finishedTasks >= 4) {
            // 所有异步任务都处理完成
            try {
                // Every element of results is a section, so this orders them by type ascending:
                // app caches (1), per-app paths (2), storage files (3), package leftovers (4).
                Collections.sort(results, new Comparator<CacheItem>() {
                    @Override
                    public int compare(CacheItem o1, CacheItem o2) {
                        if (o1 instanceof CacheSection && o2 instanceof CacheSection) {
                            return ((CacheSection) o1).getType() - ((CacheSection) o2).getType();
                        }
                        // Items that are not sections compare as equal and keep their relative
                        // order.
                        return 0;
                    }
                });
            } catch (Exception ignore) {

            }

            // Stores the sections globally; isReady reports on this holder.
            JunkSizeHolder.getInstance().setPackageSets(results);
            if (listener != null) {
                // Posted to the main looper so the callback can update views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResults(results);
                    }
                });
            }
            // Cleared only after delivery is queued, so a new scan can start only after this one
            // has handed over its results.
            scanning = false;
        }
    }

    public void startScan() {
        if (scanning) {
            return;
        }
        scanning = true;
        // The DAO result is turned into an Observable and both subscribed and observed on the IO
        // scheduler, so onNext and scanApps setup run off the main thread.
        ExpressDatabase.getInstance(context).getAppDetailDao().getAllIncludeSysApp().toObservable().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<List<AppDetail>>() {
            Disposable disposable;

            @Override
            public void onComplete() {
                // Disposes the subscription; onNext calls this directly, so only the first emitted
                // list is scanned.
                if (disposable != null) {
                    disposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the flag is reset here; the callback is not told, and a later startScan can
                // try again.
                scanning = false;
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(final List<AppDetail> appDetails) {

                // 为每个应用追加一份分身副本
                List<AppDetail> totalApps = new ArrayList<>(appDetails);
                // Each real app gets one copy flagged as doppelganger, so 50 records become 100
                // entries: the 50 originals first, then their 50 copies in the same order.
                for (AppDetail appDetail : appDetails) {
                    AppDetail doppelGanger = new AppDetail();
                    doppelGanger.setDoppelganger(true);
                    doppelGanger.setPkgName(appDetail.getPkgName());
                    // The copy's display name is the original name plus a fixed suffix, so both
                    // entries can be told apart in the lists.
                    doppelGanger.setAppName(appDetail.getAppName() + StringDecryptor.decrypt(""));
                    doppelGanger.setIsSystem(appDetail.isSystem());
                    totalApps.add(doppelGanger);
                }
                // scanApps only starts threads and returns at once; results arrive later through
                // onTaskFinished.
                scanApps(totalApps);
                onComplete();
            }
        });
    }


    /**
     * Returns a fresh Builder; scanners are never created directly.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * For a real app this returns externalRoot unchanged; for a doppelganger one fixed part of
     * externalRoot is replaced by a tag whose value depends on the device brand.
     */
    private String getStoragePath(boolean isDoppelganger) {
        String doppelgangerPathTag = StringDecryptor.decrypt("");
        if (BrandUtils.isTertiaryBrand()) {
            doppelgangerPathTag = StringDecryptor.decrypt("");
        }
        String doppelgangerPath = isDoppelganger ? externalRoot.replace(StringDecryptor.decrypt(""), doppelgangerPathTag) : externalRoot;
        return doppelgangerPath;
    }

    /**
     * 扫描内置应用缓存目录
     */
    private void scanApps(final List<AppDetail> allApps) {
        // Sections and the result list are recreated on every scan, so nothing from an earlier
        // scan is carried over.
        results = Collections.synchronizedList(new ArrayList<CacheItem>());
        fileCategory = new CacheSection<>();
        fileCategory.setType(3);
        pathCategory = new CacheSection<>();
        pathCategory.setType(2);
        appCacheCategory = new CacheSection<>();
        appCacheCategory.setType(1);
        libraryCategory = new CacheSection<>();
        libraryCategory.setType(4);


        // Cache path groups of known packages; the fourth thread reports those whose package is
        // not installed.
        List<AppCachePath> appCachePaths = CachePathRegistry.getInstance().getAppCachePaths();


        final List<PlaceholderGroup> cacheScanTasks = new ArrayList<>();
        final List<SelectableItem> selectableItemList = new ArrayList<>();
        final List<FileItem> fileItemList = new ArrayList<>();
        final List<ToggleItem> commonItems = new ArrayList<>();

        final HashMap<String, String> whiteList = SystemAppWhitelist.getEntries();

        // The first and third threads each walk every app, so apps are counted twice; e.g. 100 app
        // entries, 10 whitelist keys and 20 registry groups give 230 steps.
        final int total = allApps.size() * 2 + whiteList.size() + appCachePaths.size();
        // Must be reset before any thread starts, or a thread from this scan could finish against
        // an old count.
        finishedTasks = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                //根据apk的报名来查询
                for (final AppDetail app : allApps) {
                    // First thread: per-app cache paths from the registry plus a walk of the app's
                    // package directory.
                    progress++;
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Reads progress when the runnable runs, not when it was posted,
                                // so the shown value may be ahead of this step.
                                listener.onProgress(calculatePercent(progress, total));
                            }
                        });
                    }

                    String origin_app_name = app.getAppName();
                    List<FileListItem> subItems = new ArrayList<>();
                    // Registry paths are only checked for packages the registry knows; others rely
                    // on the directory walk below alone.
                    if (CachePathRegistry.getInstance().hasPackage(app.getPkgName())) {
                        List<CachePath> paths = CachePathRegistry.getInstance().getCachePaths(app.getPkgName());
                        collectCachePaths(subItems, paths, app.isDoppelganger());
                    }

                    // A stored flag, true when unset: while it is still true it is switched off
                    // and this app's directory walk is skipped; every later app and scan then
                    // takes the branch below, except for two fixed package names.
                    if (PrefsHelper.getBooleanOrDefault(StringDecryptor.decrypt(""), true)) {
                        PrefsHelper.putBoolean(StringDecryptor.decrypt(""), false);
                    } else if (!StringDecryptor.decrypt("").equals(app.getPkgName()) &&
                            !StringDecryptor.decrypt("").equals(app.getPkgName())) {
                        // listFiles returns null when the directory is missing or unreadable, and
                        // scanDirectory then returns null, which is skipped.
                        File file1 = new File(getAlternateStoragePath(app.isDoppelganger()) + app.getPkgName());
                        List<FileListItem> fileListItems = scanDirectory(file1.listFiles(), app.getPkgName(), app.isDoppelganger());
                        if (fileListItems != null) {
                            subItems.addAll(fileListItems);
                        }
                    }

                    // Sorts largest first; subtracting as BigDecimal avoids the overflow a long
                    // difference cast to int could cause.
                    if (subItems.size() > 0) {
                        Collections.sort(subItems, new Comparator<FileListItem>() {
                            @Override
                            public int compare(FileListItem o1, FileListItem o2) {
                                return BigDecimal.valueOf(o2.getSize()).subtract(BigDecimal.valueOf(o1.getSize())).compareTo(BigDecimal.ZERO);
                            }
                        });
                        // The icon is looked up by package name, and the entry starts checked so
                        // it is selected for cleaning by default.
                        SelectableItem item = new SelectableItem();
                        item.setIconPath(app.getPkgName());
                        item.setChecked(true);
                        item.setName(origin_app_name);
                        item.setChildren(subItems);
                        selectableItemList.add(item);
                    }
                }

                // Apps are ordered by the combined size of their children, largest first.
                Collections.sort(selectableItemList, new Comparator<SelectableItem>() {
                    @Override
                    public int compare(SelectableItem o1, SelectableItem o2) {
                        return BigDecimal.valueOf(o2.getTotalSize()).subtract(BigDecimal.valueOf(o1.getTotalSize())).compareTo(BigDecimal.ZERO);
                    }
                });
                // An empty section is never added, so results can hold fewer than four sections.
                if (selectableItemList.size() > 0) {
                    pathCategory.setList(selectableItemList);
                    pathCategory.setTitle(StringDecryptor.decrypt(""));
                    pathCategory.setExpanded(false);
                    pathCategory.setChecked(true);
                    results.add(pathCategory);
                }
                // Called after the section is added so the fourth call sees every section in
                // results.
                onTaskFinished(); //通知任务完成
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String externalRootPath = externalRoot + File.separator;
                // Keys are paths relative to the storage root and values are display names.
                for (final String key : whiteList.keySet()) {
                    progress++;
                    final String path = externalRootPath + key;
                    final File file = new File(path);

                    // Measured before the exists check; a missing path gives a null listing and
                    // thus size 0.
                    long size = calculateSize(file.listFiles());

                    if (listener != null) {
                        // Captured here so each posted update shows this step's count rather than
                        // a later one.
                        final int current = progress;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(calculatePercent(current, total));
                                listener.onFileReported(path, size);
                            }
                        });
                    }

                    // Only paths that exist and hold bytes become entries.
                    if (file.exists()) {
                        if (size > 0) {
                            FileItem fileItem = new FileItem();
                            fileItem.setName(whiteList.get(key));
                            fileItem.setChecked(true);
                            fileItem.setPath(path);
                            // Directories are measured by their contents and plain files by their
                            // own length.
                            if (file.isDirectory()) {
                                fileItem.setSize(calculateSize(file.listFiles()));
                            } else {
                                fileItem.setSize(file.length());
                            }
                            fileItemList.add(fileItem);
                        }
                    }
                }
                // 排序
                Collections.sort(fileItemList, new Comparator<FileItem>() {
                    @Override
                    public int compare(FileItem o1, FileItem o2) {
                        return BigDecimal.valueOf(o2.getSize()).subtract(BigDecimal.valueOf(o1.getSize())).compareTo(BigDecimal.ZERO);
                    }
                });
                if (fileItemList.size() > 0) {
                    fileCategory.setList(fileItemList);
                    fileCategory.setTitle(StringDecryptor.decrypt(""));
                    fileCategory.setExpanded(false);
                    fileCategory.setChecked(true);
                    results.add(fileCategory);
                }
                onTaskFinished(); //通知任务完成
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Third thread: one fixed subdirectory per package, measured as a single number
                // without item detail.
                for (final AppDetail app : allApps) {
                    progress++;
                    // The doppelganger flag picks the root, so the original and the copy of an app
                    // are measured in different places.
                    File file1 = new File(getAlternateStoragePath(app.isDoppelganger()) + app.getPkgName() + StringDecryptor.decrypt(""));
                    long size = calculateSize(file1.listFiles());

                    if (listener != null) {
                        final int current = progress;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(calculatePercent(current, total));
                                listener.onFileReported(getAlternateStoragePath(app.isDoppelganger()) + app.getPkgName() + StringDecryptor.decrypt(""), size);
                            }
                        });
                    }

                    // Apps whose directory is missing or empty are left out.
                    if (size > 0) {
                        PlaceholderGroup item = new PlaceholderGroup();
                        item.setIconPath(app.getPkgName());
                        item.setChecked(true);
                        item.setName(app.getAppName());
                        item.setSize(size);
                        cacheScanTasks.add(item);
                    }
                }
                // 排序
                Collections.sort(cacheScanTasks, new Comparator<PlaceholderGroup>() {
                    @Override
                    public int compare(PlaceholderGroup o1, PlaceholderGroup o2) {
                        return BigDecimal.valueOf(o2.getSize()).subtract(BigDecimal.valueOf(o1.getSize())).compareTo(BigDecimal.ZERO);
                    }
                });
                if (cacheScanTasks.size() > 0) {
                    appCacheCategory.setList(cacheScanTasks);
                    appCacheCategory.setTitle(StringDecryptor.decrypt(""));
                    // Unlike the other three sections, this one starts expanded.
                    appCacheCategory.setExpanded(true);
                    appCacheCategory.setChecked(true);
                    results.add(appCacheCategory);
                }
                onTaskFinished();
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fourth thread: cache paths of registry packages.
                for (int i = 0; i < appCachePaths.size(); i++) {
                    progress++;
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(calculatePercent(progress, total));
                            }
                        });
                    }
                    // Only packages that are not installed are scanned, so their paths count as
                    // leftovers.
                    boolean isInstall = PackageUtils.isPackageInstalled(appCachePaths.get(i).getPkgName());
                    ToggleItem toggleItem = new ToggleItem();
                    toggleItem.setName(appCachePaths.get(i).getAppName());
                    if (!isInstall) {
                        List<FileListItem> children = scanCachePaths(appCachePaths.get(i).getPaths(), commonItems);
                        // A package is listed only when at least one of its path groups has bytes
                        // on disk.
                        if (children.size() > 0) {
                            toggleItem.setChildren(children);
                            toggleItem.setChecked(true);
                            commonItems.add(toggleItem);
                        }
                    }
                }
                if (commonItems.size() > 0) {
                    libraryCategory.setList(commonItems);
                    libraryCategory.setTitle(StringDecryptor.decrypt(""));
                    libraryCategory.setExpanded(false);
                    libraryCategory.setChecked(true);
                    results.add(libraryCategory);
                }

                onTaskFinished(); //通知任务完成
            }
        }).start();
    }

    /**
     * Builds one child per path group, summing every existing path in the group under the
     * non-doppelganger root; groups summing to zero are dropped. The paths list keeps every
     * candidate path, whether it exists or not.
     */
    private List<FileListItem> scanCachePaths(List<CachePath> cachePaths, List<ToggleItem> commonItems) {
        List<FileListItem> childItems = new ArrayList<>();
        if (cachePaths != null) {
            for (CachePath cachePath : cachePaths) {
                final List<String> paths = new ArrayList<>();
                long size = 0;
                for (String path : cachePath.getPathArr()) {
                    String filePath = getStoragePath(false) + path;
                    paths.add(filePath);
                    final File file = new File(filePath);
                    if (file.exists()) {
                        final long size2;
                        if (file.isDirectory()) {
                            // A directory counts its contents plus the length value reported for
                            // the directory entry itself.
                            size2 = calculateSize(file.listFiles()) + file.length();
                        } else {
                            size2 = file.length();
                        }
                        size += size2;

                        if (listener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Each existing path is reported with its own size, even when
                                    // that size is zero.
                                    listener.onFileReported(file.getAbsolutePath(), size2);
                                }
                            });
                        }

                    }
                }

                if (size > 0) {
                    FileListItem item = new FileListItem();
                    item.setPaths(paths);
                    item.setSize(size);
                    item.setChecked(true);
                    item.setName(cachePath.getCacheName());
                    childItems.add(item);
                }
            }
        }
        return childItems;
    }

    /**
     * Adds one child per registry path group, summing only the contents of existing paths under
     * the root chosen by the doppelganger flag; groups with no bytes are not added.
     */
    private void collectCachePaths(List<FileListItem> subItems, List<CachePath> paths, boolean isDoppelganger) {
        for (int i = 0; i < paths.size(); i++) {
            List<String> mPaths = new ArrayList<>();
            long cacheSize = 0;
            // A group without a path array still counts as zero and is then skipped.
            if (paths.get(i).getPathArr() != null) {
                String[] pArr = paths.get(i).getPathArr();
                for (String p : pArr) {
                    String path = getStoragePath(isDoppelganger) + p;
                    mPaths.add(path);
                    final File file = new File(path);
                    if (file.exists()) {
                        // Only directory contents are counted; a plain file yields a null listing
                        // and size 0.
                        final long size = calculateSize(file.listFiles());
                        cacheSize += size;

                        if (size > 0) {
                            if (listener != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFileReported(file.getAbsolutePath(), size);
                                    }
                                });
                            }
                        }
                    }
                }
            }
            if (cacheSize > 0) {
                FileListItem item = new FileListItem();
                item.setChecked(true);
                item.setSize(cacheSize);
                item.setPaths(mPaths);
                item.setName(paths.get(i).getCacheName());
                subItems.add(item);
            }
        }
    }

    /**
     * True once JunkSizeHolder holds sections, which onTaskFinished stores at the end of a scan.
     */
    public boolean isReady() {
        return JunkSizeHolder.getInstance().hasPackageSets();
    }

    /**
     * 继续扫描子文件
     */
    private List<FileListItem> scanDirectory(File[] files, String pkgName, boolean isDoppelganger) {
        // Null means the directory could not be listed; callers treat it as no entries.
        if (files == null) {
            return null;
        }
        final List<FileListItem> containerFiles = new ArrayList<>();
        for (final File file : files) {
            // Only subdirectories are classified; plain files at this level are ignored.
            if (file.exists() && file.isDirectory()) {
                // One fixed child of the package directory is skipped here; it is compared by
                // absolute path.
                String path = getAlternateStoragePath(isDoppelganger) + pkgName + StringDecryptor.decrypt("");
                if (path.equals(file.getAbsolutePath())) {
                    continue;
                }
                // The full recursive size is computed before classification, even for folders that
                // end up recursed into instead.
                final long size = calculateSize(file.listFiles());
                FileListItem current = new FileListItem();
                List<String> paths = new ArrayList<>();
                paths.add(file.getAbsolutePath());
                current.setPaths(paths);
                current.setSize(size);
                current.setChecked(true);

                // Patterns are tried in order and the first match names the entry, so a name
                // matching both the ad and log patterns gets the ad label.
                if (adPattern.matcher(file.getName()).matches()) {
                    current.setName(StringDecryptor.decrypt(""));
                } else if (logPattern.matcher(file.getName()).matches()) {
                    current.setName(StringDecryptor.decrypt(""));
                } else if (tempPattern.matcher(file.getName()).matches()) {
                    current.setName(StringDecryptor.decrypt(""));
                } else if (thumbPattern.matcher(file.getName()).matches()) {
                    current.setName(StringDecryptor.decrypt(""));
                } else if (apkPattern.matcher(file.getName()).matches()) {
                    current.setName(StringDecryptor.decrypt(""));
                } else if (residuePattern.matcher(file.getName()).matches()) {
                    current.setName(StringDecryptor.decrypt(""));
                } else if (emptyPattern.matcher(file.getName()).matches()) {
                    current.setName(StringDecryptor.decrypt(""));
                } else if (file.getAbsolutePath().contains(StringDecryptor.decrypt(""))) {
                    current.setName(StringDecryptor.decrypt(""));
                } else if (StringDecryptor.decrypt("").equals(file.getName())) {
                    current.setName(StringDecryptor.decrypt(""));
                } else if (generalPattern.matcher(file.getName()).matches()) {
                    current.setName(StringDecryptor.decrypt(""));
                } else {
                    // A directory that matches nothing gets no name and is not listed itself; its
                    // subdirectories are classified the same way, so e.g. an unmatched folder
                    // holding a log-named folder yields only the log entry.
                    final List<FileListItem> children = scanDirectory(file.listFiles(), pkgName, isDoppelganger);
                    if (children != null && children.size() > 0) {
                        containerFiles.addAll(children);
                    }
                }

                // Entries need both bytes and a label, which drops the unnamed folders handled by
                // the recursion above.
                if (current.getSize() > 0 && !TextUtils.isEmpty(current.getName())) {
                    containerFiles.add(current);
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFileReported(file.getAbsolutePath(), size);
                            }
                        });
                    }
                }
            }
        }
        return containerFiles;
    }

    /**
     * Mirrors getStoragePath but starts from externalRootBase, which is the root used for package
     * directories.
     */
    private String getAlternateStoragePath(boolean isDoppelganger) {
        String doppelgangerPathTag = StringDecryptor.decrypt("");
        if (BrandUtils.isTertiaryBrand()) {
            doppelgangerPathTag = StringDecryptor.decrypt("");
        }
        String doppelgangerPath = isDoppelganger ? externalRootBase.replace(StringDecryptor.decrypt(""), doppelgangerPathTag) : externalRootBase;
        return doppelgangerPath;
    }

    /**
     * 统计文件大小
     */
    private long calculateSize(File[] arrayFiles) {
        // Null (missing or unreadable) gives 0 so callers can pass listFiles results directly.
        if (arrayFiles == null) {
            return 0;
        }
        long size = 0;
        // Recurses into subdirectories and adds only file lengths; e.g. a 100-byte file plus a
        // subfolder holding 50 bytes gives 150.
        for (File node : arrayFiles) {
            if (node.isDirectory()) {
                size += calculateSize(node.listFiles());
            } else {
                size += node.length();
            }
        }
        return size;
    }

    /**
     * Truncates toward zero: 57 of 230 is 0.2478, times 100 is 24.78, returned as 24.
     */
    private int calculatePercent(int value, int total) {
        float result = value * 1F / total;
        //百分比
        return (int) (result * 100);
    }

    /**
     * Collects the context and callback, then creates or reuses one scanner.
     */
    public static class Builder {

        private Context context;
        private ScanCallback listener;
        /**
         * Cached by build, so a listener set after the first build does not reach the scanner.
         */
        private CacheScanner scanner;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(ScanCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds or reuses the scanner and starts scanning; a scan already running makes this a
         * no-op.
         */
        public void start() {
            build().startScan();
        }

        /**
         * Creates the scanner only on the first call; later calls return that same instance.
         */
        public CacheScanner build() {
            if (scanner == null) {
                scanner = new CacheScanner(this);
            }
            return scanner;
        }
    }
}
