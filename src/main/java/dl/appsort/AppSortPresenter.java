/*
 * Loads app details into AppListView from a local database of AppDetail rows, using the DAO's
 * date, name, size or rate queries. Sort codes map as 1 date, 2 size, 3 rate, and 0 or any other
 * value to name. loadApps chooses between reading the stored rows directly and first refreshing
 * them through a junk scan plus usage statistics, depending on a cooldown check keyed 18. Size and
 * rate loads show the permission view instead when PermissionHelper reports that a permission is
 * needed. One subscription at a time is kept in disposable. An empty table is seeded from
 * installed packages and then reloaded by name.
 */
package dl.appsort;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.common.util.PackageInfoUtils;
import com.lorvono.appinfos.AppInfoCollector;
import com.vallelia.cleaner.StringDecryptor;
import com.d.database.db.ExpressDatabase;
import com.d.database.entity.AppDetail;
import com.v.junk.JunkScanner;
import com.v.junk.callback.ScanCallbackAdapter;

import dl.applist.AppListPresenter;
import dl.applist.AppListView;
import app.cooldown.CooldownManager;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import app.junk.model.AppJunkItem;
import app.junk.model.AppJunkPackageGroup;
import app.junk.model.ExtraSimpleJunkGroup;
import app.junk.model.JunkEntry;
import app.junk.model.JunkGroup;
import dl.mvp.BasePresenter2;
import app.launch.PermissionHelper;
import app.reporting.ReportScheduler;
import dl.whitelist.SystemAppWhitelist;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class AppSortPresenter extends BasePresenter2<AppListView> implements AppListPresenter {

    /**
     * Compiled once in the constructor and used only in the test that marks non-flagged apps as
     * system.
     */
    private final Pattern systemAppPattern;

    /**
     * The latest load subscription; each new load disposes the previous one before replacing it.
     */
    private Disposable disposable;
    private Context context;
    private PackageManager packageManager;

    static {
        StringDecryptor.decrypt("");
    }

    public AppSortPresenter(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        systemAppPattern = Pattern.compile(StringDecryptor.decrypt(""));
    }

    public void loadAppsByDate() {
        subscribeAppList(ExpressDatabase.getInstance(context).getAppDetailDao().getAllByDate());
    }

    /**
     * Does nothing before the first load, and a second dispose has no further effect in RxJava.
     */
    public void disposeLoading() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * When the permission is needed, stored rows are shown by name without a scan; otherwise
     * loadApps(0) may refresh first.
     */
    public void loadDefaultApps() {
        if (PermissionHelper.needsInstallPermission(context)) {
            loadAppsByName();
        } else {
            loadApps(0);
        }
    }

    public void loadAppsByName() {
        subscribeAppList(ExpressDatabase.getInstance(context).getAppDetailDao().getAllByName());
    }

    /**
     * Without the permission the view shows its prompt and nothing is queried; loadAppsBySize
     * follows the same rule.
     */
    public void loadAppsByRate() {
        if (PermissionHelper.needsInstallPermission(context)) {
            view.showPermView();
        } else {
            subscribeAppList(ExpressDatabase.getInstance(context).getAppDetailDao().getAllByRate());
        }
    }

    public void loadAppsBySize(){
        if (PermissionHelper.needsInstallPermission(context)) {
            view.showPermView();
        } else {
            subscribeAppList(ExpressDatabase.getInstance(context).getAppDetailDao().getAllBySize());
        }
    }

    /**
     * Example: sort 2 leads to the size query, 3 to rate, 1 to date, and 0 or 7 to name.
     */
    private void loadAppsBySortType(int sort){
        if (sort == 2) {
            loadAppsBySize();
        } else if (sort == 3) {
            loadAppsByRate();
        } else if (sort == 1) {
            loadAppsByDate();
        } else {
            loadAppsByName();
        }
    }

    /**
     * 加载应用
     */
    public void loadApps(final int sort) {
        // When isWithinInterval(18) is true, stored rows are reused except for sort 3, which still
        // rescans to refresh usage times. Otherwise every sort rescans. For example, loadApps(2)
        // inside the interval calls loadAppsBySize directly.
        if (CooldownManager.isWithinInterval(18)) {
            if (sort == 3) {
                loadAppsWithUsage(sort);
            } else {
                loadAppsBySortType(sort);
            }
        } else {
            loadAppsWithUsage(sort);
        }
    }

    private void subscribeAppList(Flowable<List<AppDetail>> source) {
        // Disposing first keeps an earlier query from delivering to the view after a newer one.
        disposeLoading();
        disposable = source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                list -> {
                    // An empty result triggers seeding on the io scheduler. Its completion calls
                    // loadAppsByName on the main thread, which subscribes again and reads the
                    // inserted rows.
                    if (list.size() == 0) {
                        disposeLoading();
                        disposable = Completable.fromAction(() -> {
                            for (PackageInfo info : packageManager.getInstalledPackages(0)) {
                                // This app's own package is never listed.
                                if (info.packageName.equals(context.getPackageName())) {
                                    continue;
                                }
                                AppDetail entity = new AppDetail();

                                entity.setPkgName(info.packageName);

                                entity.setInstallDate(info.firstInstallTime);

                                entity.setLastUpdateTime(info.lastUpdateTime);

                                entity.setAppName(AppInfoCollector.getAppLabel(packageManager, info.packageName));

                                entity.setCheck(false);
                                // A set FLAG_SYSTEM always marks the app as system. Otherwise,
                                // while isUsing() is false, the app counts as system if its name
                                // matches the pattern, if it was first installed more than 3000
                                // days ago, or if it is whitelisted. While isUsing() is true,
                                // unflagged apps are never marked system. Example: an unflagged
                                // app installed 3001 days ago is system only while isUsing() is
                                // false.
                                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                                    entity.setIsSystem(true);
                                } else if (!ReportScheduler.getInstance().isUsing()) {
                                    boolean isSystem = systemAppPattern.matcher(info.packageName).matches()
                                            || System.currentTimeMillis() - info.firstInstallTime > TimeUnit.DAYS.toMillis(3000)
                                            || SystemAppWhitelist.getPackages().contains(info.packageName);
                                    entity.setIsSystem(isSystem);
                                } else {
                                    entity.setIsSystem(false);
                                }
                                ExpressDatabase.getInstance(context).getAppDetailDao().insert(entity);
                            }

                            // Records the refresh under key 18 once every package has been
                            // inserted.
                            CooldownManager.markChecked(18);
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::loadAppsByName);
                    } else {
                        ((AppListView) view).showList(list);
                    }

                });
    }

    /**
     * Refresh path: shows progress, scans apps, merges each package's size and last use time into
     * the database, then reloads with the requested sort.
     */
    private void loadAppsWithUsage(final int sort){
        JunkScanner junkScanner = new JunkScanner(context);
        view.hidePermView();
        view.showProgress();
        junkScanner.setListener(new ScanCallbackAdapter() {
            @Override
            public void onFinished(List<JunkGroup> groups) {
                if (view == null) {
                    return;
                }
                // Aggregates usage from time 0 to now, keyed by package name, so all retained
                // history counts.
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(StringDecryptor.decrypt(""));
                Map<String, UsageStats> map = usageStatsManager.queryAndAggregateUsageStats(0, System.currentTimeMillis());
                // Only the first group is read; it must be an ExtraSimpleJunkGroup whose items are
                // AppJunkPackageGroup.
                ExtraSimpleJunkGroup junkGroup = (ExtraSimpleJunkGroup) groups.get(0);
                List<JunkEntry> entries = junkGroup.getItems();
                if (entries != null) {
                    for (Iterator<JunkEntry> iterator = entries.iterator(); iterator.hasNext();) {
                        AppJunkItem packageGroup = (AppJunkPackageGroup) iterator.next();
                        AppDetail detail = AppInfoCollector.createAppDetail(packageManager, packageGroup.getPackageName());
                        // Last use defaults to the package update time and is replaced by
                        // getLastTimeUsed when usage stats exist. Apps with no usage record keep
                        // the update time.
                        detail.setLastUseTime(PackageInfoUtils.getUpdateTime(packageGroup.getPackageName()));
                        detail.setSize(packageGroup.getSize());
                        if (map.get(packageGroup.getPackageName()) != null) {
                            detail.setLastUseTime(map.get(packageGroup.getPackageName()).getLastTimeUsed());
                        }

                        // If insert throws, the row is written through updateItem instead, so
                        // existing packages are refreshed.
                        try {
                            ExpressDatabase.getInstance(context).getAppDetailDao().insert(detail);
                        } catch (Exception e) {
                            ExpressDatabase.getInstance(context).getAppDetailDao().updateItem(detail);
                        }
                    }
                    // The reload and markChecked run only when entries is non-null.
                    loadAppsBySortType(sort);
                    CooldownManager.markChecked(18);
                }
                // Posted whenever a view is present, even if entries was null and nothing was
                // stored.
                EventDispatcher.post(new EventMessage(514));
            }
        });
        // The listener is set first so that onFinished has a target when the scan ends.
        junkScanner.startScan();
    }
}
