/*
 * Decides whether to post one of four system-status notifications and keeps the posted ones so
 * they can be dismissed later. A caller passes a type code to checkCondition. It reads the remote
 * notify condition and priority values from AppConfigHolder and samples a metric through
 * ProcessStats. It posts through NotificationDialogManager only when that type's cooldown has
 * elapsed and the metric exceeds the configured limit. Each posted notification is stored in a map
 * under a key string, so getNotifications can list them and clearNotification can dismiss and drop
 * one. All access goes through the lazily created shared instance.
 */
package dl.notifycheck;

import com.app.common.util.FormatUtil;
import com.app.common.util.LazyValue;
import com.vallelia.cleaner.StringDecryptor;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.re.co.b.RemoteConfig;

import dl.context.AppContext;
import dl.config.AppConfigHolder;
import app.cooldown.CooldownManager;
import app.notification.manager.NotificationDialogManager;
import dl.scanevent.ProcessStats;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class NotifyChecker {
    private ProcessStats processStats;

    static {
        // Result intentionally unused.
        StringDecryptor.decrypt("");
    }

    /**
     * getInstance hands out whatever this holder supplies, and create is the only place a checker
     * is built because the constructor is private.
     */
    private static LazyValue<NotifyChecker> holder = new LazyValue<NotifyChecker>() {
        @Override
        protected NotifyChecker create() {
            return new NotifyChecker();
        }
    };
    private Map<String, NotificationInfo> notifications;

    public static NotifyChecker getInstance() {
        return holder.get();
    }

    private NotifyChecker() {
        processStats = new ProcessStats();
        // A ConcurrentHashMap lets checkCondition, getNotifications and clearNotification be
        // called from different threads without extra locking.
        this.notifications = new ConcurrentHashMap<>();
    }

    /**
     * Each case passes only if two tests joined by && both hold. The time since CooldownManager's
     * stored time for that case's slot (20, 2, 4 or 3) must be at least intervalHour hours, and
     * the sampled value must be strictly greater than limit. For intervalHour 6 the window is
     * 21,600,000 ms. Returns a StringDecryptor result once a notification is posted, and null for
     * an unknown type or when a test fails.
     */
    public String checkCondition(int type) {
        long currentTime = System.currentTimeMillis();
        RemoteConfig.NotifyCondition condition = AppConfigHolder.INSTANCE.getConfig().getNotifyCondition();
        switch (type) {
            case 220036: // junk
                int percent = AppConfigHolder.INSTANCE.getConfig().getPriority().junkHundred;
                long junk = processStats.getFreeMemory();
                // Decimal megabytes: 250,000,000 bytes gives 250 before the comparison with the
                // junk limit, while the notification carries the formatted size string rather than
                // this number.
                int junkMb = (int) (junk / 1000 / 1000);
                String size = FormatUtil.formatSize(AppContext.getContext(), junk);
                if (currentTime - CooldownManager.getStoredTime(20) >= TimeUnit.HOURS.toMillis(condition.getJunkCond().intervalHour) && junkMb > condition.getJunkCond().limit) {
                    NotificationInfo notificationInfo = new NotificationInfo(percent, size, null, null, null, 0, StringDecryptor.decrypt(""));
                    NotificationDialogManager.getInstance(AppContext.getContext()).postNotifications(notificationInfo, null);
                    cacheNotification(notificationInfo, StringDecryptor.decrypt(""));
                    return StringDecryptor.decrypt("");
                }
                break;
            case 220037: // boost
                int memory = AppConfigHolder.INSTANCE.getConfig().getPriority().memSixtyPercent;
                int percentB = processStats.getMemoryPercent();
                if (currentTime - CooldownManager.getStoredTime(2) >= TimeUnit.HOURS.toMillis(condition.getBoostCond().intervalHour) && percentB > condition.getBoostCond().limit) {
                    NotificationInfo notificationInfo = new NotificationInfo(memory, String.valueOf(percentB), null, null, null, 0, StringDecryptor.decrypt(""));
                    NotificationDialogManager.getInstance(AppContext.getContext()).postNotifications(notificationInfo, null);
                    cacheNotification(notificationInfo, StringDecryptor.decrypt(""));
                    return StringDecryptor.decrypt("");
                }
                break;
            case 220038: // CPU
                int cpu = AppConfigHolder.INSTANCE.getConfig().getPriority().tempetureFortyFive;
                // The value compared here is getMemoryUsage, which returns the same used-memory
                // percentage that the boost case reads.
                int percentC = processStats.getMemoryUsage();
                if (currentTime - CooldownManager.getStoredTime(4) >= TimeUnit.HOURS.toMillis(condition.getCpuCond().intervalHour) && percentC > condition.getCpuCond().limit) {
                    NotificationInfo notificationInfo = new NotificationInfo(cpu, String.valueOf(percentC), null, null, null, 0, StringDecryptor.decrypt(""));
                    NotificationDialogManager.getInstance(AppContext.getContext()).postNotifications(notificationInfo, null);
                    cacheNotification(notificationInfo, StringDecryptor.decrypt(""));
                    return StringDecryptor.decrypt("");
                }
                break;
            case 220039: // battery
                int battery = AppConfigHolder.INSTANCE.getConfig().getPriority().consumeAppTen;
                // The value compared here is the count of background processes reported through
                // ProcessMonitor.
                int percentP = processStats.getProcessCount();
                if (currentTime - CooldownManager.getStoredTime(3) >= TimeUnit.HOURS.toMillis(condition.getBatteryCond().intervalHour) && percentP > condition.getBatteryCond().limit) {
                    NotificationInfo notificationInfo = new NotificationInfo(battery, String.valueOf(percentP), null, null, null, 0, StringDecryptor.decrypt(""));
                    NotificationDialogManager.getInstance(AppContext.getContext()).postNotifications(notificationInfo, null);
                    cacheNotification(notificationInfo, StringDecryptor.decrypt(""));
                    return StringDecryptor.decrypt("");
                }
                break;
        }

        return null;
    }


    /**
     * A later call with an equal key replaces the earlier entry, so only one notification per key
     * is kept.
     */
    private void cacheNotification(NotificationInfo notification, String text) {
        notifications.put(text, notification);
    }

    public Collection<NotificationInfo> getNotifications() {
        // Returns the map's live values view, so later puts and removals show through it.
        return notifications.values();
    }

    public void clearNotification(String text) {
        NotificationInfo notification = notifications.get(text);
        // An unknown key does nothing, and a known one is dismissed before it is removed so the
        // dialog manager still receives the stored object.
        if (notification != null) {
            NotificationDialogManager.getInstance(AppContext.getContext()).dismissNotification(notification);
            notifications.remove(text);
        }
    }

}
