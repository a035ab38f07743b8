/*
 * Builds two lists of APK files for the view from a stored junk scan result, and deletes the
 * selected APK files on request. scanApkFiles reads the first group returned for code 16 and
 * parses the first path of each item as an archive. It splits the results into entries whose
 * package is installed and the rest. Both methods do their work through Bolts on a background
 * thread, then post the outcome to the main thread, where the view is skipped if it is null.
 */
package dl.apkfile;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.app.common.util.DateUtils;
import com.app.common.util.PackageUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;

import app.apk.contract.ApkPresenter;
import app.apk.contract.ApkView;
import app.cache.model.CacheEntry;
import bolts.Task;
import app.junk.model.JunkEntry;
import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;
import app.junk.manager.JunkResultHolder;
import dl.mvp.BasePresenter2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class ApkFilePresenter extends BasePresenter2<ApkView> implements ApkPresenter {

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the presenter
     * must be built on a thread with a Looper for scan results to reach the UI.
     */
    private final Handler mainHandler;

    private final PackageManager packageManager;

    public ApkFilePresenter() {
        this.mainHandler = new Handler();
        this.packageManager = AppProxy.getApplication().getPackageManager();
    }

    @Override
    public void scanApkFiles() {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Only the first group is read. A null or empty result posts nothing, so the view
                // gets no callback at all.
                List<JunkGroup> temps = JunkResultHolder.getInstance().getGroup(16);
                final List<CacheEntry> apks = new ArrayList<>();
                final List<CacheEntry> others = new ArrayList<>();
                if (temps != null && temps.size() > 0) {
                    JunkGroup baseJunkGroup = temps.get(0);
                    if (baseJunkGroup.getItems() != null && baseJunkGroup.getItems().size() > 0) {
                        for (JunkEntry junkEntry : baseJunkGroup.getItems()) {
                            // Items of this group are cast to JunkPathGroup without a check, so
                            // they must all be of that type.
                            JunkPathGroup entry = (JunkPathGroup) junkEntry;
                            // Items without paths are skipped; only the first path is used for
                            // parsing, the file date and the stored path.
                            if (entry.getPaths() != null && entry.getPaths().size() > 0) {
                                try {
                                    // A null result means the file could not be parsed as a
                                    // package, which falls through to the plain entry below.
                                    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(entry.getPaths().get(0),
                                            PackageManager.GET_ACTIVITIES);
                                    if (packageInfo != null) {
                                        ApplicationInfo appInfo = packageInfo.applicationInfo;
                                        // Pointing sourceDir and publicSourceDir at the archive
                                        // lets loadLabel and loadIcon read resources from the
                                        // uninstalled file.
                                        appInfo.sourceDir = entry.getPaths().get(0);
                                        appInfo.publicSourceDir = entry.getPaths().get(0);
                                        CacheEntry cacheEntry = new CacheEntry();
                                        cacheEntry.setSummary(appInfo.loadLabel(packageManager).toString());
                                        cacheEntry.setSize(junkEntry.getSize());
                                        cacheEntry.setIcon(appInfo.loadIcon(packageManager));
                                        cacheEntry.setPath(entry.getPaths().get(0));
                                        cacheEntry.setLabel(appInfo.packageName);
                                        cacheEntry.setTitle(packageInfo.versionName);
                                        cacheEntry.setSubtitle(DateUtils.formatDate(new File(entry.getPaths().get(0)).lastModified()));
                                        // An APK whose package is installed goes to apks with
                                        // expanded true; any other goes to others with expanded
                                        // false.
                                        if (PackageUtils.isPackageInstalled(appInfo.packageName)) {
                                            cacheEntry.setExpanded(true);
                                            apks.add(cacheEntry);
                                        } else {
                                            cacheEntry.setExpanded(false);
                                            others.add(cacheEntry);
                                        }
                                        // Skips the fallback block so a parsed archive is added
                                        // only once.
                                        continue;
                                    }
                                    // Fallback for unparseable files: name, size, path and date
                                    // only, with no icon, label or title, always placed in others.
                                    CacheEntry cacheEntry = new CacheEntry();
                                    cacheEntry.setSummary(junkEntry.getName());
                                    cacheEntry.setSize(junkEntry.getSize());
                                    cacheEntry.setPath(entry.getPaths().get(0));
                                    cacheEntry.setSubtitle(DateUtils.formatDate(new File(entry.getPaths().get(0)).lastModified()));
                                    others.add(cacheEntry);
                                } catch (OutOfMemoryError error) {
                                    // skip this entry and go on with the next one
                                }
                            }
                        }
                    }
                    // Posted once after the loop, so the view receives both lists together.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view == null) return;
                            view.showApkList(apks, others);
                        }
                    });
                }
                return null;
            }
        });
    }

    @Override
    public void deleteApkFiles(final List<CacheEntry> items) {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Removal changes the caller's list in place. Afterwards it holds only entries
                // that were unselected, missing or failed to delete. Because of the short-circuit
                // order, delete runs only for existing, selected files. For example, three entries
                // with one selected existing file end as two.
                for (Iterator<CacheEntry> iterator = items.iterator(); iterator.hasNext(); ) {
                    CacheEntry entry = iterator.next();
                    File file = new File(entry.getPath());
                    if (file.exists() && entry.isSelected() && file.delete()) {
                        iterator.remove();
                    }
                }
                // deleteSuccess is sent even when nothing was deleted or some deletions failed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.deleteSuccess();
                        }
                    }
                });
                return null;
            }
        });

    }
}
