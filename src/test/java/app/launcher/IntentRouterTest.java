package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.app.common.util.CleanPolicy;
import com.app.common.util.ConsentState;
import com.google.gson.Gson;
import com.privitro.AdCacheCleaner.CleanFile;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.AppIdle;

import dl.action.AppActions;
import dl.context.AppContext;
import dl.prefs.PrefsHelper;
import dl.reminder.ApkRetriever;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IntentRouterTest {

    private Context app;

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        app = RuntimeEnvironment.getApplication();
        CleanPolicy.resetAutoAgree();
    }

    @After
    public void tearDown() {
        ConsentState.clear();
    }

    @Test
    public void reminderTapOnAnApkWhoseAppIsInstalledOpensThatApp() {
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        PackageInfo game = new PackageInfo();
        game.packageName = main.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(game);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        IntentRouter.routeAction(app, reminderTap().getAction(), reminderTap());

        assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        // the apk is remembered as reminded (the list ApkRetriever keeps)
        assertTrue(PrefsHelper.getString(ApkRetriever.CHECK_PREFIX).contains("com.example.game"));
    }

    @Test
    public void reminderTapOnAnApkWhoseAppIsMissingOpensTheApkThroughTheFileProvider() {
        IntentRouter.routeAction(app, reminderTap().getAction(), reminderTap());

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri apk = install.getData();
        assertEquals("content", apk.getScheme());
        assertEquals(app.getPackageName(), apk.getAuthority());
        assertTrue(apk.getPath().endsWith("/game.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void reminderTapOnAnInstalledAppWithoutALauncherStillRemembersTheApk() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);

        IntentRouter.routeAction(app, reminderTap().getAction(), reminderTap());

        assertTrue(PrefsHelper.getString(ApkRetriever.CHECK_PREFIX).contains("com.example.game"));
    }

    /** As ReminderNotifier builds the tap on its reminder: package name, hidden separator, "clean_file"; the apk under a hidden key. */
    private Intent reminderTap() {
        File apk = new File(app.getFilesDir(), "game.apk");
        CleanFile file = new Gson().fromJson("{path:'" + apk.getPath() + "',packageName:'com.example.game'}", CleanFile.class);
        return new Intent(app.getPackageName() + AppActions.ACTION_SUFFIX).putExtra("", file).setPackage(app.getPackageName());
    }
}
