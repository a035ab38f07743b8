/*
 * Each constant names a target activity by class name, its guide icon, message and button text,
 * and the CooldownManager event of its task. isExcluded drops NONE, and any page whose task is
 * still within its cooldown. getOrder reads the time saved in preferences by markShown, under a
 * key built from the constant's name, so the page offered longest ago (or never, 0) has the
 * smallest value.
 */
package dl.cleaner;

import android.content.Context;
import android.content.Intent;

import com.uu.wifi.assistant.R;

import app.cooldown.CooldownManager;
import dl.context.AppContext;
import dl.prefs.PrefsHelper;

import java.util.Locale;

/**
 * The cleanup pages that a result page can guide the user to next (also called PageType).
 * A page is left out while its own task was done within its cooldown; among the others the one
 * offered longest ago comes first.
 */
public enum CleanupPage {
    /**
     * WE_CHAT_USELESS and WE_CHAT_TEMP open the same activity with the same resources. Only their
     * cooldown events differ (17 and 16), so each is excluded on its own.
     */
    WE_CHAT_USELESS(17, "com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity",
            R.drawable.cleanup_guide_wechat, R.string.cleanup_guide_wechat, R.string.cleanup_guide_btn_clean),
    JUNK_CLEAN(1, "com.mf.mainfunctions.modules.junkclean.JunkCleanActivity",
            R.drawable.cleanup_guide_junk, R.string.cleanup_guide_junk, R.string.cleanup_guide_btn_clean),
    PHONE_BOOST(2, "com.mf.mainfunctions.modules.boost.PhoneBoostActivity",
            R.drawable.cleanup_guide_boost, R.string.cleanup_guide_boost, R.string.cleanup_guide_btn_boost),
    BATTERY_SAVER(3, "com.mf.mainfunctions.modules.battery.BatterySaverActivity",
            R.drawable.cleanup_guide_battery, R.string.cleanup_guide_battery, R.string.cleanup_guide_btn_save),
    WE_CHAT_TEMP(16, "com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity",
            R.drawable.cleanup_guide_wechat, R.string.cleanup_guide_wechat, R.string.cleanup_guide_btn_clean),
    CPU_COOLER(4, "com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity",
            R.drawable.cleanup_guide_cpu, R.string.cleanup_guide_cpu, R.string.cleanup_guide_btn_cool),
    ANTI_VIRUS(19, "com.mf.mainfunctions.modules.antivirus.AntiVirusActivity",
            R.drawable.cleanup_guide_virus, R.string.cleanup_guide_virus, R.string.cleanup_guide_btn_scan),
    /**
     * NONE has no activity and no resources. isExcluded always returns true for it, so it is never
     * offered.
     */
    NONE(-1, null, 0, 0, 0);

    /**
     * The key is this prefix plus name(), for example "cleanup_page_shown_JUNK_CLEAN". Renaming a
     * constant loses its stored time.
     */
    private static final String SHOWN_KEY_PREFIX = "cleanup_page_shown_";

    // CooldownManager event of the page's own task
    private final int cooldownEvent;
    private final String activityClassName;
    private final int iconRes;
    private final int messageRes;
    private final int buttonRes;

    CleanupPage(int cooldownEvent, String activityClassName, int iconRes, int messageRes, int buttonRes) {
        this.cooldownEvent = cooldownEvent;
        this.activityClassName = activityClassName;
        this.iconRes = iconRes;
        this.messageRes = messageRes;
        this.buttonRes = buttonRes;
    }

    public boolean isExcluded() {
        return this == NONE || CooldownManager.isWithinInterval(cooldownEvent);
    }

    // When the page was last offered as the next step (0: never).
    public long getOrder() {
        // The value is the wall-clock time of the last markShown; a larger value means offered
        // more recently.
        return PrefsHelper.getLong(SHOWN_KEY_PREFIX + name());
    }

    public void markShown() {
        // Must be called when the page is offered, or it keeps its old time and stays near the
        // front of the order.
        PrefsHelper.putLong(SHOWN_KEY_PREFIX + name(), System.currentTimeMillis());
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getGuideMessage() {
        return AppContext.getContext().getString(messageRes);
    }

    public String getButtonText() {
        return AppContext.getContext().getString(buttonRes);
    }

    public Intent createIntent(Context context) {
        // The class is named by string within the given context's package, so a wrong name fails
        // only when the intent is started.
        return new Intent().setClassName(context, activityClassName);
    }

    public String getReportName() {
        // Locale.US keeps the mapping fixed on every device: ANTI_VIRUS always gives "anti_virus",
        // even where the default locale would lower-case "I" differently.
        return name().toLowerCase(Locale.US);
    }
}
