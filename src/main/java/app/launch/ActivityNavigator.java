/*
 * Launches the app's feature screens and result screen through explicit intents, and routes
 * ActionEvent actions to one of those screens or to a broadcast. Action names and extra keys are
 * strings returned by StringDecryptor.decrypt. FLAG_ACTIVITY_NEW_TASK is added when the context is
 * an Application, or, in the done-screen helpers, anything other than an Activity, because an
 * activity started outside an activity context needs a new task. startClassForResult and
 * startClassWithIntent add a boolean extra when CooldownManager reports that the screen's type
 * number is still within its interval. hasBooleanExtra and hasFlagExtra read boolean extras back,
 * defaulting to false.
 */
package app.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.common.util.CommonUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;
import com.zallaren.ui.componet.notification.NotificationUiInfo;
import app.cooldown.CooldownManager;
import dl.event.ActionEvent;

public class ActivityNavigator {

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * scanMode is stored under a decrypted key; navigateByAction passes true for one action and
     * false for another.
     */
    private static void startJunkClean(Context context, boolean scanMode) {
        Intent intent = new Intent();
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, JunkCleanActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), scanMode);
        context.startActivity(intent);
    }

    private static void startPhoneBoost(Context context) {
        Intent intent = new Intent();
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, PhoneBoostActivity.class);
        context.startActivity(intent);
    }

    private static void startNotifyOrganizer(Context context) {
        Intent intent = new Intent();
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, NotifyOriActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The boolean extra is added only when CommonUtils reports notifications as enabled, so
        // otherwise it is absent.
        if (CommonUtils.isNotificationEnabled(context)) {
            intent.putExtra(StringDecryptor.decrypt(""), true);
        }
        context.startActivity(intent);
    }

    public static boolean hasBooleanExtra(Intent intent) {
        // Returns false when the intent has no such extra.
        return intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
    }

    private static void startBatterySaver(Context context) {
        Intent intent = new Intent();
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, BatterySaverActivity.class);
        context.startActivity(intent);
    }

    public static void navigateByAction(Context context, ActionEvent actionEvent) {
        // action must be non-null because equals is called on it. It is checked against each
        // decrypted constant in order, and only the first match acts; an action that matches none
        // does nothing.
        String action = actionEvent.getAction();
        if (action.equals(StringDecryptor.decrypt(""))) {
            startPhoneBoost(context);
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            startJunkClean(context, true);
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            startJunkClean(context, false);
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            startBatterySaver(context);
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            startNotifyOrganizer(context);
        } else if (action.equals(StringDecryptor.decrypt(""))
                || action.equals(StringDecryptor.decrypt(""))
                || action.equals(StringDecryptor.decrypt(""))
                || action.equals(StringDecryptor.decrypt(""))) {
            // For the four broadcast actions, the action string itself becomes the intent action.
            // The event data is cast to NotificationUiInfo and attached. A null data object is
            // sent as a null extra, while data of any other type throws ClassCastException.
            Intent notifyIntent = new Intent(actionEvent.getAction());
            Object dataObj = actionEvent.getData();
            NotificationUiInfo data = null;
            if (dataObj != null) {
                data = (NotificationUiInfo) dataObj;
            }
            notifyIntent.putExtra(StringDecryptor.decrypt(""), data);
            context.sendBroadcast(notifyIntent);
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            Intent standardIntent = new Intent();
            if (context instanceof Application) {
                standardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            standardIntent.setClass(context, WxJunkCleanActivity.class);

            context.startActivity(standardIntent);
        }
    }

    public static void startWithExtra(Context context, String type, Object total, Intent intent) {
        // total is unboxed as Long when type equals one decrypted constant and as Integer
        // otherwise, so the caller must pass the matching box type. For example, an Integer 5 with
        // that constant throws ClassCastException at the Long cast. The last extra records whether
        // total was null.
        intent.putExtra(StringDecryptor.decrypt(""), type);
        if (total != null) {
            if (StringDecryptor.decrypt("").equals(type)) {
                intent.putExtra(StringDecryptor.decrypt(""), (Long) total);
            } else {
                intent.putExtra(StringDecryptor.decrypt(""), (Integer) total);
            }
        }

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(StringDecryptor.decrypt(""), total == null);
        context.startActivity(intent);
    }

    public static void startNativeDoneWithValue(Context context, String type, Object total) {
        Intent intent = new Intent(context, NativeDoneActivity.class);

        intent.putExtra(StringDecryptor.decrypt(""), type);
        if (total != null) {
            // Here two types take a Long and all others an Integer; a mismatched box type throws
            // ClassCastException at the cast.
            if (StringDecryptor.decrypt("").equals(type) || StringDecryptor.decrypt("").equals(type)) {
                intent.putExtra(StringDecryptor.decrypt(""), (Long) total);
            } else {
                intent.putExtra(StringDecryptor.decrypt(""), (Integer) total);
            }
        }

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(StringDecryptor.decrypt(""), total == null);
        context.startActivity(intent);
    }

    public static void startNativeDoneWithExtras(Context context, Bundle bundle, String type) {
        Intent intent = new Intent(context, NativeDoneActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), type);
        // The bundle's extras are added after the type, so a bundle entry with the same key
        // replaces it.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startNativeDone(Context context, String type) {
        // With a null total, no value extra is written and the null-flag extra is true.
        startNativeDoneWithValue(context, type, null);
    }

    public static void startNativeDoneForResult(Activity activity, String type) {
        Intent intent = new Intent(activity, NativeDoneActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), type);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        // Uses request code 158, the same code startClassForResult uses.
        activity.startActivityForResult(intent, 158);
    }

    public static void startClassForResult(Class<?> cls, Activity activity) {
        Intent intent = new Intent(activity, cls);
        // The cooldown check runs before the null check on activity, so a null activity still
        // triggers it but launches nothing.
        if (CooldownManager.isWithinInterval(getActivityType(cls))) {
            intent.putExtra(StringDecryptor.decrypt(""), true);
        }
        if (activity != null) {
            activity.startActivityForResult(intent, 158);
        }
    }

    public static void startClassWithIntent(Class<?> cls, Context packageContext, Intent intent) {
        // A null context skips everything and leaves the intent untouched. Otherwise
        // FLAG_ACTIVITY_NEW_TASK is always added, whatever the context type.
        if (packageContext != null) {
            intent.setClass(packageContext, cls);
            if (CooldownManager.isWithinInterval(getActivityType(cls))) {
                intent.putExtra(StringDecryptor.decrypt(""), true);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            packageContext.startActivity(intent);
        }
    }

    /**
     * 根据activity获取入口类型
     */
    private static int getActivityType(Class<?> cls) {
        int type;
        // Identity comparison: PhoneBoostActivity gives 2, BatterySaverActivity 3,
        // CpuCoolerActivity 4, and any other class, subclasses included, gives 1.
        if (cls == PhoneBoostActivity.class) {
            type = 2;
        } else if (cls == CpuCoolerActivity.class) {
            type = 4;
        } else if (cls == BatterySaverActivity.class) {
            type = 3;
        } else {
            type = 1;
        }
        return type;
    }

    public static boolean hasFlagExtra(Intent i) {
        // Returns false when the intent has no such extra.
        return i.getBooleanExtra(StringDecryptor.decrypt(""), false);
    }
}
