package com.mf.mainfunctions.modules.appmanager;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.d.database.db.ExpressDatabase;
import com.d.database.entity.AppDetail;
import com.google.android.material.tabs.TabLayout;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.appmanager.list.AppMgrAdapter;

import dl.applist.AppListView;
import dl.appsort.AppSortPresenter;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app manager lists the installed user apps from the database (filled from the PackageManager when empty),
 * sorts them by the tab, and drops the apps that the uninstall screen removed. Usage access is checked under a
 * hidden service name, so the app always counts as lacking it: the size and usage tabs show the permission page.
 * The screen is not made visible: a drawn row loads its icon with Glide, whose module asks for the ActivityManager
 * under a hidden name and cannot start, so rows (and checking them for uninstall) cannot be used.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    private Application app;

    @Before
    public void setUp() {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
        // every app start in this JVM left a live subscription that deletes the app rows of packages that were not
        // installed at that start (AppInfoCollector.syncInstalledApps); the packages here come after the start
        Schedulers.shutdown();
        Schedulers.start();
        ExpressDatabase.getInstance(app).clearAllTables();
        long now = System.currentTimeMillis();
        install("com.example.zebra", "Zebra", now - TimeUnit.DAYS.toMillis(1), 0);
        install("com.example.apple", "Apple", now - TimeUnit.DAYS.toMillis(3), 0);
        install("com.example.mango", "Mango", now - TimeUnit.DAYS.toMillis(2), 0);
        install("com.example.system", "Settings", now, ApplicationInfo.FLAG_SYSTEM);
    }

    @Test
    public void listsTheUserAppsByNameAndDropsTheUninstalledOnes() throws Exception {
        Activity activity = Robolectric.buildActivity(AppManagerActivity.class).create().start().resume().get();
        AppMgrAdapter adapter = (AppMgrAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        waitFor(() -> names(adapter).size() == 3);
        assertEquals(List.of("Apple", "Mango", "Zebra"), names(adapter));
        assertEquals("3 apps", text(activity, R.id.tv_app_count));
        assertEquals("Install date", text(activity, R.id.tv_time_hint));
        assertEquals(4, ExpressDatabase.getInstance(app).getAppDetailDao().getAllIncludeSysApp().blockingFirst().size());

        // the user uninstalled one in the system screen and comes back
        shadowOf(app.getPackageManager()).deletePackage("com.example.mango");
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(List.of("Apple", "Zebra"), names(adapter));
        List<String> stored = new ArrayList<>();
        for (AppDetail detail : ExpressDatabase.getInstance(app).getAppDetailDao().getAllByName().blockingFirst()) {
            stored.add(detail.getPkgName());
        }
        assertEquals(List.of("com.example.apple", "com.example.zebra"), stored);
        waitFor(() -> text(activity, R.id.tv_app_count).equals("2 apps"));
    }

    @Test
    public void dateTabSortsNewestFirstAndSizeTabAsksForUsageAccess() throws Exception {
        Activity activity = Robolectric.buildActivity(AppManagerActivity.class).create().start().resume().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        AppMgrAdapter adapter = (AppMgrAdapter) list.getAdapter();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        waitFor(() -> names(adapter).size() == 3);

        tabs.selectTab(tabs.getTabAt(1));
        waitFor(() -> names(adapter).get(0).equals("Zebra"));
        assertEquals(List.of("Zebra", "Mango", "Apple"), names(adapter));

        tabs.selectTab(tabs.getTabAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_perm_wrapper).getVisibility());
        assertEquals("Usage access is needed to read app sizes", text(activity, R.id.tv_text_title));
    }

    /** Each sort loads the list with a new query on the app table; the query of the sort left shows no more lists. */
    @Test
    public void afterASortChangeAnAppTableChangeShowsOnlyTheNewOrder() throws Exception {
        AppSortPresenter presenter = new AppSortPresenter(app);
        List<List<String>> shown = new ArrayList<>();
        presenter.attach(new AppListView() {
            @Override
            public void showProgress() {
            }

            @Override
            public void showList(List<AppDetail> datas) {
                List<String> names = new ArrayList<>();
                for (AppDetail detail : datas) {
                    names.add(detail.getAppName());
                }
                shown.add(names);
            }

            @Override
            public void showPermView() {
            }

            @Override
            public void hidePermView() {
            }
        });
        presenter.loadAppsByName();
        waitFor(() -> !shown.isEmpty() && shown.get(shown.size() - 1).equals(List.of("Apple", "Mango", "Zebra")));
        presenter.loadAppsByDate();
        waitFor(() -> shown.get(shown.size() - 1).equals(List.of("Zebra", "Mango", "Apple")));

        // an app is installed while the list is sorted by date
        shown.clear();
        AppDetail kiwi = new AppDetail();
        kiwi.setPkgName("com.example.kiwi");
        kiwi.setAppName("Kiwi");
        kiwi.setInstallDate(System.currentTimeMillis());
        ExpressDatabase.getInstance(app).getAppDetailDao().insert(kiwi);
        waitFor(() -> shown.contains(List.of("Kiwi", "Zebra", "Mango", "Apple")));
        // time for any other subscription on the table to deliver its list
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        presenter.disposeLoading();
        assertFalse(shown.toString(), shown.contains(List.of("Apple", "Kiwi", "Mango", "Zebra")));
    }

    private void install(String pkg, String label, long installed, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installed;
        info.lastUpdateTime = installed;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> names(AppMgrAdapter adapter) {
        List<String> names = new ArrayList<>();
        if (adapter.getData() != null) {
            for (AppDetail detail : adapter.getData()) {
                names.add(detail.getAppName());
            }
        }
        return names;
    }

    interface Condition {
        boolean met();
    }

    static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // one task at a time: an empty list makes the presenter reload without end
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }
}
