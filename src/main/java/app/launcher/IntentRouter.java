/*
 * Dispatches an incoming action string to the matching feature screen, mostly by comparing it with
 * the app's package name followed by two decrypted segments. Most branches first bring the home
 * screen forward through openHome, log an event, then start the feature activity with a shared
 * intent carrying a boolean extra. After any branch, or when nothing matches, a tagged event is
 * sent with the branch's event class and a system service call is made. An empty action or an
 * enabled clean policy returns before that tail.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.common.util.CleanPolicy;
import com.app.common.util.PackageUtils;
import com.privitro.AdCacheCleaner.CleanFile;
import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.SplashActivity;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.mf.mainfunctions.modules.weather.WeatherActivity;

import app.launch.ActivityNavigator;
import app.notification.ServiceStarter;
import app.session.NoopTracker;
import app.session.SafeEventSender;
import app.session.SessionHolder;

import dl.action.AppActions;
import dl.notify.NotifyCounter;
import dl.notifyorg.NotificationHelper;
import dl.context.AppContext;
import dl.event.EventTracker;
import dl.reminder.ApkRetriever;

import java.io.File;

public class IntentRouter {

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Resolved once at class load; every action comparison is prefixed with it.
     */
    private static final String appPackage = AppContext.getContext().getPackageName();

    public static void routeAction(Context context, String action, Intent intent) {
        // An empty or null action returns before any tracking or routing.
        if (TextUtils.isEmpty(action)) return;

        NoopTracker.getInstance().track(StringDecryptor.decrypt(""));
        NotifyCounter.lastRoute = StringDecryptor.decrypt("");

        // Stays null for branches that don't set it and when no action matches, and is then sent
        // as null in the final tagged event.
        String eventClass = null;
        Intent homeIntent = new Intent();
        // Built once and reused as the extras holder for the feature screens. The notification
        // branch retargets this same intent.
        homeIntent.putExtra(StringDecryptor.decrypt(""), true);

        // With the policy enabled only the splash screen starts, and the trailing event and
        // service call are skipped.
        if (CleanPolicy.isPolicyEnabled()) {
            Intent splash = new Intent(context, SplashActivity.class);
            splash.addFlags(268435456);
            context.startActivity(splash);
            return;
        }

        // Routing logic
        if (TextUtils.equals(action, appPackage + StringDecryptor.decrypt("") + StringDecryptor.decrypt(""))) {
            openHome();
            String source = intent.getStringExtra(StringDecryptor.decrypt(""));
            // The tagged event is sent only when the source extra equals the expected value; the
            // weather screen opens either way.
            if (StringDecryptor.decrypt("").equals(source)) {
                SafeEventSender.sendTagged(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                );
            }
            Intent weather = new Intent(context, WeatherActivity.class);
            weather.addFlags(268435456);
            String weatherSource = intent.getStringExtra(StringDecryptor.decrypt(""));
            // The source is forwarded only when non-empty, so otherwise the weather screen gets no
            // such extra.
            if (!TextUtils.isEmpty(weatherSource)) {
                weather.putExtra(StringDecryptor.decrypt(""), weatherSource);
            }
            context.startActivity(weather);

        } else if (TextUtils.equals(action, appPackage + StringDecryptor.decrypt("") + StringDecryptor.decrypt(""))) {
            EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Intent home = new Intent(context, HomeActivity.class);
            home.addFlags(268435456);
            context.startActivity(home);

        } else if (TextUtils.equals(action, appPackage + StringDecryptor.decrypt("") + StringDecryptor.decrypt(""))) {
            eventClass = StringDecryptor.decrypt("");
            openHome();
            EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ActivityNavigator.startClassWithIntent(BatterySaverActivity.class, context, homeIntent);

        } else if (TextUtils.equals(action, appPackage + StringDecryptor.decrypt("") + StringDecryptor.decrypt(""))) {
            openHome();
            eventClass = StringDecryptor.decrypt("");
            EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ActivityNavigator.startClassWithIntent(PhoneBoostActivity.class, context, homeIntent);

        } else if (TextUtils.equals(action, appPackage + StringDecryptor.decrypt("") + StringDecryptor.decrypt(""))) {
            eventClass = StringDecryptor.decrypt("");
            openHome();
            SessionHolder.getInstance().setSessionId(StringDecryptor.decrypt(""));
            EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ActivityNavigator.startClassWithIntent(JunkCleanActivity.class, context, homeIntent);

        } else if (TextUtils.equals(action, appPackage + StringDecryptor.decrypt("") + StringDecryptor.decrypt(""))) {
            eventClass = StringDecryptor.decrypt("");
            openHome();
            EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ActivityNavigator.startClassWithIntent(CpuCoolerActivity.class, context, homeIntent);

        } else if (TextUtils.equals(action, appPackage + StringDecryptor.decrypt("") + StringDecryptor.decrypt(""))) {
            // Runs before home and the notification screen open. The shared intent was created
            // without a target, so its class and flags are assigned here.
            NotificationHelper.prepare();
            openHome();
            homeIntent.setClass(context, NotifyOriActivity.class);
            homeIntent.addFlags(268435456);
            homeIntent.putExtra(StringDecryptor.decrypt(""), true);
            context.startActivity(homeIntent);


        } else if (TextUtils.equals(action, appPackage + StringDecryptor.decrypt("") + AppActions.cleanFile)) {
            // When the file extra is absent nothing is launched or saved, but the event below is
            // still logged.
            CleanFile file = (CleanFile) intent.getSerializableExtra(StringDecryptor.decrypt(""));
            if (file != null) {
                // Launch the app if it is already installed, otherwise install the downloaded apk
                if (PackageUtils.isPackageInstalled(file.getPackageName())) {
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(file.getPackageName());
                    if (launch != null) context.startActivity(launch);
                } else {
                    PackageUtils.openFile(context, new File(file.getPath()));
                }
                // Runs whether the installed app was launched or the apk file was opened.
                new ApkRetriever(null).saveApk(file);
            }
            EventTracker.logEvent(StringDecryptor.decrypt(""));
        }

        // Reached by every action that passed the early returns, matched or not.
        SafeEventSender.sendTagged(eventClass, null, StringDecryptor.decrypt(""));
        ServiceStarter.getInstance().invokeSystemMethod(context);
    }

    public static void openHome() {
        // The flag is set before the home activity starts.
        NotifyCounter.homeOpened = true;
        // Uses the proxy's context instead of a caller-supplied one, so callers pass no context.
        Intent intent = new Intent(AppProxy.getContext(), HomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.setFlags(268566528);
        AppProxy.getContext().startActivity(intent);
    }
}
