/*
 * Runs ScanResultPresenter's four checks against a recording view and inspects the result list it
 * builds. The test installs three packages and syncs the app-info collector so the virus scan has
 * apps to walk. It attaches a RecordingView, then calls the protection, browser-history, clipboard
 * and virus checks in turn. The view stores what each callback receives, and the assertions
 * compare those records with the installed names and with the expected list of titles.
 */
package dl.scanresult;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.b.common.bean.BaseItemBean;
import com.lorvono.appinfos.AppInfoCollector;
import com.rallebex.lib.app_proxy.app.AppProxy;

import app.launch.PayloadHolder;
import dl.context.AppContext;
import dl.item.HeaderItem;
import dl.item.ScanItem;
import dl.privacy.VirusScanView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanResultPresenterTest {

    private Application app;

    @Before
    public void setUp() {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);
    }

    @Test
    public void scanReportsTheScannedAppsAndEachCheckAsSafe() {
        // Each package also sets ApplicationInfo.name to its package name, and the scanned names
        // are compared against these three.
        for (String pkg : new String[]{"com.example.mail", "com.example.maps", "com.example.notes"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.name = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // the app collects the labels of the installed apps at start-up; the scan walks them
        AppInfoCollector.getInstance().syncInstalledApps();

        RecordingView view = new RecordingView();
        ScanResultPresenter presenter = new ScanResultPresenter(app);
        // The view is attached before any check runs, so every callback from the checks is
        // recorded.
        presenter.attach(view);
        presenter.checkProtectInTime();
        presenter.checkBrowserHistory();
        presenter.checkClipboard();
        presenter.scanVirus();

        // notifications are on; the clipboard is asked for under a hidden service name ("") and never read
        assertEquals(0, view.riskCount);
        assertTrue(view.protectInTime);
        assertTrue(view.scannedApps.containsAll(Arrays.asList("com.example.mail", "com.example.maps", "com.example.notes")));
        // The last progress value the scan reports must be 100.
        assertEquals(Integer.valueOf(100), view.progress.get(view.progress.size() - 1));
        assertTrue(view.virusInfos.isEmpty());
        // nothing fills the virus list, so the apps come out under "Safe" as "no virus"
        List<String> titles = new ArrayList<>();
        // Headers get a "# " prefix, and every other entry is cast to ScanItem, so the list may
        // hold only these two kinds.
        for (BaseItemBean item : view.result) {
            titles.add(item instanceof HeaderItem ? "# " + ((HeaderItem) item).getTitle() : ((ScanItem) item).getTitle());
        }
        assertEquals(Arrays.asList("# Safe", "Real-time protection", "Browser history", "Clipboard",
                "No virus found"), titles);
        // Index 4 is the fifth entry, "No virus found". Its summary counts the apps walked, for
        // example "3 apps scanned" when three names were reported.
        ScanItem apps = (ScanItem) view.result.get(4);
        assertEquals(view.scannedApps.size() + " apps scanned", apps.getSummary());
    }

    /**
     * Keeps the latest risk count, protection flag and virus list, appends every scanned name and
     * progress value, and holds the final item list. The clipboard and browser-history callbacks
     * record nothing.
     */
    private static class RecordingView implements VirusScanView {
        int riskCount;
        boolean protectInTime;
        final List<String> scannedApps = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();
        List<PayloadHolder> virusInfos;
        List<BaseItemBean> result;

        @Override
        public void copyBoardComplete(List<CharSequence> charSequences) {
        }

        @Override
        public void BrowserHistoryComplete(boolean b) {
        }

        @Override
        public void protectInTimeComplete(boolean b) {
            protectInTime = b;
        }

        @Override
        public void changeRiskCount(int riskCount) {
            this.riskCount = riskCount;
        }

        @Override
        public void virusItemScan(String name, String path, int i) {
            // Names and progress values are appended in call order, so the last progress element
            // is the final value reported.
            scannedApps.add(name);
            progress.add(i);
        }

        @Override
        public void virusItemScanFinished(List<PayloadHolder> list) {
            virusInfos = list;
        }

        @Override
        public void allFinished(List<BaseItemBean> beanBeans) {
            result = beanBeans;
        }
    }
}
