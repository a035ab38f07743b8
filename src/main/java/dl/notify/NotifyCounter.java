/*
 * Holds plain static fields that callers read and write directly, with no accessors; nothing here
 * checks values or orders the accesses.
 */
package dl.notify;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide state flags shared by the screens, notifications and receivers.
 */
public final class NotifyCounter {

    /**
     * Private constructor: the class only groups static state and is never instantiated.
     */
    private NotifyCounter() {
    }

    public static int count;
    public static int notifyCount;
    public static int percent;
    public static boolean alert;

    /**
     * Only these two booleans start true, so a fresh process sees both set until a caller clears
     * them; every other flag starts false and every int and long starts at zero.
     */
    public static boolean firstStart = true;
    public static boolean launchFlag = true;
    public static boolean exitFlag;
    public static boolean homeOpened;
    public static boolean windowFocused;
    public static boolean fromNotification;
    public static boolean checkerActive;
    public static boolean pending;
    public static boolean pendingNotify;
    public static boolean permRequestPending;
    public static boolean resetPending;
    public static int randomDelay;

    public static boolean memoryHigh;
    public static int memoryUsagePercent;
    public static boolean ramHigh;
    public static int ramUsagePercent;
    public static boolean cpuOverheated;
    public static boolean batteryDraining;

    public static long lastClickTime;
    public static long lastUsageSettingsTime;
    /**
     * The only final field: the reference cannot be reassigned, so all callers share this one set
     * and can change only its contents.
     */
    public static final Set<String> pendingTags = new HashSet<>();

    /**
     * The string fields start null until a caller assigns them.
     */
    public static String chanceValue;
    public static String clickSource;
    public static String clickTag;
    public static String currentPage;
    public static String currentScene;
    public static String currentTab;
    public static String lastAction;
    public static String lastRoute;
    public static String notifyTag;
    public static String resumeTag;
    public static String sessionId;
    public static String source;
}
