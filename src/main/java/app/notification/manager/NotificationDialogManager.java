package app.notification.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallelia.cleaner.StringDecryptor;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.zallaren.ui.componet.notification.CheckerNotifier;
import com.zallaren.ui.componet.notification.NotificationUiInfo;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.service.ServiceController;
import dl.config.NotificationDispatcher;
import dl.report.NotificationReporter;
import dl.context.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 弹窗管理类
 */
public class NotificationDialogManager {

    private static NotificationDialogManager instance;
    private Handler mainHandler;
    private Context context;
    private volatile Map<Integer, CacheEntry> cache;
    private volatile List<CheckerNotifier> pendingDialogs;

    private NotificationDialogManager(Context context) {
        EventDispatcher.register(this);
        this.context = context;
        initCache();
        pendingDialogs = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单例
     */
    public static NotificationDialogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationDialogManager.class) {
                if (instance == null) {
                    instance = new NotificationDialogManager(context);
                }
            }
        }
        return instance;
    }

    public void startService() {
        EventDispatcher.post(new EventMessage(204));
        EventDispatcher.post(new EventMessage(203));
    }

    private void restartServices() {
        ServiceController.INSTANCE.stopService();
        ServiceController.INSTANCE.release();
        NotificationDispatcher.INSTANCE.init(context);
        ServiceController.INSTANCE.setAppInfo(AppContext.getContext());
        ServiceController.INSTANCE.startService();
    }

    public void stopService() {
        EventDispatcher.post(new EventMessage(204));
    }

    private void shutdownServices() {
        ServiceController.INSTANCE.stopService();
        ServiceController.INSTANCE.release();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EventMessage messageEvent) {
        if (messageEvent == null) {
            return;
        }
        int code = messageEvent.getCode();
        if (202 == code) {
            cancelDialogFor(messageEvent);
        } else if (203 == code) {
            restartServices();
        } else if (204 == code) {
            shutdownServices();
        } else if (205 == code) {
            boolean availability = (boolean) messageEvent.getData();
            onEnabledChanged(availability);
        } else if (206 == code) {
            boolean permissionDenied = (boolean) messageEvent.getData();
            onDisabledChanged(permissionDenied);
        }
    }

    private void onEnabledChanged(boolean allow) {

    }

    private void onDisabledChanged(boolean reject) {

    }

    /**
     * 移除弹窗
     */
    public void dismissNotification(NotificationInfo info) {
        if (null == info) {
            return;
        }
        CacheEntry entry = obtainEntry(info);
        if (entry == null) {
            return;
        }
        CheckerNotifier notifier = findDialog(entry.key);
        if (null == notifier) {
            return;
        }
        notifier.cancel();
    }

    private void cancelDialogFor(EventMessage messageEvent) {
        NotificationUiInfo data = (NotificationUiInfo) messageEvent.getData();
        if (data == null) {
            return;
        }
        CacheEntry entry = obtainEntry(data);
        if (entry == null) {
            return;
        }
        CheckerNotifier notifier = findDialog(entry.key);
        if (null == notifier) {
            return;
        }
        notifier.cancel();
    }

    public CacheEntry obtainEntry(NotificationInfo info) {
        int notifyId = info.getNotifyId();
        if (null == cache) {
            initCache();
        }
        // Map the configured priority ids onto the four cached entries
        int cacheId = -1;
        if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.junkHundred == notifyId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.junkTen == notifyId || NotificationDispatcher.INSTANCE.getConfig().notisPriority.junkDepenTen == notifyId) {
            cacheId = 1024001;
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.tempetureFortyFive == notifyId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.tempetureThirtyFive == notifyId) {
            cacheId = 1024002;
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.consumeAppTen == notifyId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.consumeAppFive == notifyId) {
            cacheId = 1024003;
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.memEightyPercent == notifyId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.memSixtyPercent == notifyId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.memHundred == notifyId) {
            cacheId = 1024004;
        }

        CacheEntry entry = cache.get(cacheId);
        if (entry == null) {
            // an id outside the configured priorities has no entry
            return null;
        }
        entry.info = info;
        return entry;
    }

    /**
     * 缓存数据
     */
    private void initCache() {
        if (null == cache) {

            cache = new ConcurrentHashMap<>(4);
        }
        if (null == cache) {
            return;
        }
        if (cache.size() <= 1) {
            cache.clear();
            for (int i = 1; i <= 4; i++) {
                CacheEntry entry = new CacheEntry();
                entry.title = StringDecryptor.decrypt("") + i;
                entry.content = StringDecryptor.decrypt("") + i;
                entry.buttonText = StringDecryptor.decrypt("") + i;
                entry.key = 1024000 + i;
                cache.put(entry.key, entry);
            }

        }
    }

    /**
     * 添加一个弹窗，用于保存
     */
    public void addDialog(CheckerNotifier dialog) {
        if (pendingDialogs == null)
            return;
        synchronized (pendingDialogs) {
            pendingDialogs.add(dialog);
        }
    }

    /**
     * 寻找本地是否有对应的dialog。
     */
    public CheckerNotifier findDialog(int baseNotificationId) {
        synchronized (pendingDialogs) {
            for (CheckerNotifier dialog : pendingDialogs) {
                if (baseNotificationId == dialog.getNotificationId()) {
                    return dialog;
                }
            }
        }
        return null;
    }

    /**
     * 推送数据
     */
    public void postNotifications(final NotificationInfo primary, final NotificationInfo secondary) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                CacheEntry entry = obtainEntry(primary);
                if (entry == null) {
                    return;
                }
                showDialog(entry.info, entry.title, entry.content, entry.buttonText, entry.key);
                NotificationReporter.report(primary.getExtra());
                if (null == secondary) {
                    return;
                }
                entry = obtainEntry(secondary);
                if (entry == null) {
                    return;
                }
                showDialog(entry.info, entry.title, entry.content, entry.buttonText, entry.key);
                NotificationReporter.report(secondary.getExtra());

            }
        });


    }

    /**
     * 显示弹窗
     */
    public void showDialog(NotificationInfo info, String title, String description, String buttonText, int notificationId) {
        if (pendingDialogs == null)
            pendingDialogs = new ArrayList<>();
        CheckerNotifier.Builder builder = CheckerNotifier.getInstance(context);
        builder.setChannelId(title);
        builder.setNotificationId(notificationId);
        builder.setChannelName(description);
        builder.setNotificationTag(buttonText);

        CheckerNotifier dialog = builder.build();
        dialog.show(info);
        addDialog(dialog);
    }

    public static class CacheEntry {
        public String title;
        public String content;
        public String buttonText;
        public int key;
        public NotificationInfo info;
    }

}
