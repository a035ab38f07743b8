package dl.reminder;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.privitro.sdk.PriviTroSdk;
import com.privitro.sdk.TimedAd;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.uu.wifi.assistant.R;

import dl.context.AppContext;
import dl.message.EventMessage;
import dl.prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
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
        AppProxy.init(app);
        AppContext.setContext(app);
        // no reminder went out in the last hour (the key's strength suffix is hidden: "")
        PrefsHelper.putLong(ApkRetriever.LAST_CHECK_PREFIX, 0L);
    }

    @Test
    public void leftoverApkOfAnAppNotInstalledIsRemindedInANotification() throws Exception {
        // An ad download left an APK in the app's external files; its app is not installed
        leftoverApk("game.apk", "com.example.game", "Game");
        // the ad layer's scan records it as a new leftover APK
        AdCacheCleaner.cleanResidualFiles(app, new TimedAd(new NoPool(), TimeUnit.HOURS.toMillis(24)));

        ReminderController controller = new ReminderController();
        ReminderController.getHelper(controller).checkNow();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(152);
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Game", ((TextView) view.findViewById(R.id.toggle_remind_name)).getText().toString());
    }

    @Test
    public void startTickScanFindsLeftoverApksOfAppsNotInstalled() throws Exception {
        String game = leftoverApk("game.apk", "com.example.game", "Game");
        String chat = leftoverApk("chat.apk", "com.example.chat", "Chat");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.maps";
        shadowOf(app.getPackageManager()).installPackage(installed);
        leftoverApk("maps.apk", "com.example.maps", "Maps");

        // the start tick (104) that the user's unlock posts starts the scan
        new ReminderController().onEventReceive(new EventMessage<>(104));
        Set<CleanFile> found = null;
        for (int i = 0; i < 1000 && found == null; i++) {
            Thread.sleep(10);
            found = PriviTroSdk.getNewRetrievalApksSet();
        }

        assertNotNull(found);
        Set<String> paths = new HashSet<>();
        for (CleanFile file : found) {
            paths.add(file.getPath());
        }
        assertEquals(new HashSet<>(Arrays.asList(game, chat)), paths);
    }

    private String leftoverApk(String name, String packageName, String label) throws Exception {
        File apk = new File(app.getExternalFilesDir(""), name);
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        return apk.getPath();
    }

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
