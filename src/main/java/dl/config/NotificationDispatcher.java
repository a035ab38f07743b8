/*
 * Gives the notification code the remote config by reading AppConfigHolder.
 */
package dl.config;

import android.content.Context;

import com.re.co.b.RemoteConfig;

/**
 * 通知配置入口：notisPriority（各类通知的 id）取自 AppConfigHolder 持有的远程配置，
 * 与 NotifyChecker 发通知时用的 getPriority() 是同一份。
 */
public final class NotificationDispatcher {

    public static final NotificationDispatcher INSTANCE = new NotificationDispatcher();

    private Context context;

    private NotificationDispatcher() {
    }

    public void init(Context context) {
        // Keeps the context passed in for the lifetime of this singleton.
        this.context = context;
    }

    public RemoteConfig getConfig() {
        // Read through on each call, so a config loaded later by loadConfigBean is seen at once.
        return AppConfigHolder.INSTANCE.getConfig();
    }
}
