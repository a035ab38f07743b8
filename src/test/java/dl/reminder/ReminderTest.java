/*
 * Checks the path from a leftover APK file to a reminder notification. The test writes a small
 * file into the app's external files and registers archive info for that path with the shadow
 * package manager. It then runs the ad layer's residual-file scan so the file is recorded and asks
 * the ReminderController's helper to check at once. Finally it drains the main looper and inflates
 * the posted notification's content view to read the label shown.
 */
package dl.reminder;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privitro.AdCacheCleaner;
import com.privitro.AdCacheCleaner.CleanFile;
import com.privitro.sdk.AdPool;
import com.privitro.sdk.TimedAd;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.uu.wifi.assistant.R;

import dl.context.AppContext;
import dl.prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private Application app;

    @Before
    public void setUp() {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
        // Both AppProxy and AppContext get the test application before the last-check time is
        // reset through PrefsHelper.
        AppProxy.init(app);
        AppContext.setContext(app);
        // no reminder went out in the last hour (the key's strength suffix is hidden: "")
        PrefsHelper.putLong(ApkRetriever.LAST_CHECK_PREFIX, 0L);
    }

    @Test
    public void leftoverApkOfAnAppNotInstalledIsRemindedInANotification() throws Exception {
        // An ad download left an APK in the app's external files; its app is not installed
        File apk = new File(app.getExternalFilesDir(""), "game.apk");
        // The file only needs to exist with some content; what the package manager reports for it
        // comes from the info registered for its path below.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.game";
        info.applicationInfo.nonLocalizedLabel = "Game";
        // getPackageArchiveInfo on this path now returns com.example.game with label "Game". That
        // package is never installed, so the file counts as the APK of an app that is not
        // installed.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        // the ad layer's scan records it as a new leftover APK
        AdCacheCleaner.cleanResidualFiles(app, new TimedAd(new NoPool(), TimeUnit.HOURS.toMillis(24)));

        // getHelper reaches the controller's helper, and checkNow runs the check directly. Idling
        // the main looper afterwards runs whatever that check posted there.
        ReminderController controller = new ReminderController();
        ReminderController.getHelper(controller).checkNow();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is read back as the notification posted under id 152.
        Notification notification = shadowOf(manager).getNotification(152);
        // contentView is a RemoteViews; applying it with a FrameLayout parent inflates real views,
        // so the name TextView can be read.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Game", ((TextView) view.findViewById(R.id.toggle_remind_name)).getText().toString());
    }

    /**
     * filter always returns an empty set, insertAll stores nothing and returns false, and clear
     * and removeById do nothing. The TimedAd wraps this pool with a 24-hour span.
     */
    private static final class NoPool implements AdPool {
        @Override
        public Set<CleanFile> filter(Set<? extends CleanFile> set) {
            return new HashSet<>();
        }

        @Override
        public void clear() {
        }

        @Override
        public void removeById(String id) {
        }

        @Override
        public boolean insertAll(Set<? extends CleanFile> set) {
            return false;
        }
    }
}
