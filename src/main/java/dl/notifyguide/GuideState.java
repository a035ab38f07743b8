package dl.notifyguide;

import android.text.TextUtils;

import com.re.co.b.RemoteConfig;
import com.zallaren.lib.checker.bean.NotificationInfo;

import dl.config.AppConfigHolder;
import dl.date.DateUtils;
import dl.prefs.PrefsHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * When the home screen may show its notification guide: on Back (the remote "back alert") or while
 * it stays open (the remote "home alert"), each at most {@code maxNum} times a day and
 * {@code interval} hours apart; and which guides the user has already handled today.
 */
public final class GuideState {

    private static final String KEY_LAST_SHOWN = "guide_last_shown";
    private static final String KEY_DAY = "guide_day";
    private static final String KEY_DAY_COUNT = "guide_day_count";
    private static final String KEY_HANDLED = "guide_handled";
    private static final String KEY_HANDLED_DAY = "guide_handled_day";

    private GuideState() {
    }

    /** The guide shown while the home screen stays open. */
    public static boolean isNotifyGuideReady() {
        RemoteConfig config = AppConfigHolder.INSTANCE.getConfig();
        if (config == null) {
            return false;
        }
        RemoteConfig.HomeAlert alert = config.getHomeAlert();
        return alert != null && alert.homeSw && isDue(alert.interval, alert.maxNum);
    }

    /** The guide shown when the user presses Back on the home screen. */
    public static boolean isNotifyGuideDue() {
        RemoteConfig config = AppConfigHolder.INSTANCE.getConfig();
        if (config == null) {
            return false;
        }
        RemoteConfig.BackAlert alert = config.getBackAlert();
        return alert != null && alert.backSw && isDue(alert.interval, alert.maxNum);
    }

    private static boolean isDue(long intervalHours, int maxNum) {
        if (System.currentTimeMillis() - PrefsHelper.getLong(KEY_LAST_SHOWN) < TimeUnit.HOURS.toMillis(intervalHours)) {
            return false;
        }
        return maxNum <= 0 || shownToday() < maxNum;
    }

    private static int shownToday() {
        String today = DateUtils.formatDate(new Date());
        return TextUtils.equals(today, PrefsHelper.getString(KEY_DAY)) ? PrefsHelper.getIntOrDefault(KEY_DAY_COUNT, 0) : 0;
    }

    /** Records that a guide was shown (every way of closing it counts). */
    public static void setLastShownTime(long time) {
        int count = shownToday();
        PrefsHelper.putLong(KEY_LAST_SHOWN, time);
        PrefsHelper.putString(KEY_DAY, DateUtils.formatDate(new Date()));
        PrefsHelper.putInt(KEY_DAY_COUNT, count + 1);
    }

    /** Records that the user answered the guide of this notification's kind today. */
    public static void markHandled(NotificationInfo info) {
        if (info == null || TextUtils.isEmpty(info.getExtra()) || isHandled(info.getExtra())) {
            return;
        }
        String today = DateUtils.formatDate(new Date());
        String handled = TextUtils.equals(today, PrefsHelper.getString(KEY_HANDLED_DAY)) ? PrefsHelper.getString(KEY_HANDLED) : null;
        PrefsHelper.putString(KEY_HANDLED_DAY, today);
        PrefsHelper.putString(KEY_HANDLED, TextUtils.isEmpty(handled) ? info.getExtra() : handled + "\n" + info.getExtra());
    }

    /** Whether the guide of this kind was answered today. */
    public static boolean isHandled(String extra) {
        if (TextUtils.isEmpty(extra) || !TextUtils.equals(DateUtils.formatDate(new Date()), PrefsHelper.getString(KEY_HANDLED_DAY))) {
            return false;
        }
        String handled = PrefsHelper.getString(KEY_HANDLED);
        return !TextUtils.isEmpty(handled) && Arrays.asList(handled.split("\n")).contains(extra);
    }
}
