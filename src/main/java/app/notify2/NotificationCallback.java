package app.notify2;

import com.zallaren.lib.checker.bean.NotificationInfo;

import dl.callback.Callback2;

public interface NotificationCallback {
    void notify(NotificationInfo info);
    void notifyCallback(Callback2<NotificationInfo> callback);
}
