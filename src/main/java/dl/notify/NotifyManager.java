package dl.notify;

import android.app.Activity;
import android.view.View;

import com.re.co.b.RemoteConfig;
import com.zallaren.lib.checker.bean.NotificationInfo;

import app.notification.dialog.AppManageGuideDialog;
import app.notification.dialog.BatteryGuideDialog;
import app.notification.dialog.BoostGuideDialog;
import app.notification.dialog.CpuGuideDialog;
import app.notification.dialog.GuideDialog;
import app.notification.dialog.JunkGuideDialog;
import app.notify2.NotificationCallback;
import dl.callback.Callback2;
import dl.config.NotificationDispatcher;
import dl.notifycheck.NotifyChecker;
import dl.notifyguide.GuideState;
import dl.report.NotificationReporter;
import dl.subscribe.SubscribeException;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's notification guide: hands a screen the pending guide notifications it has not
 * handled yet, opens the guide dialog that fits a notification and reports the guide's clicks.
 */
public final class NotifyManager {

    public static final NotifyManager INSTANCE = new NotifyManager();

    private NotifyManager() {
    }

    /**
     * Delivers the pending guide notifications to {@code callback} on the main thread, as one batch.
     */
    public Disposable subscribe(final Activity activity, final NotificationCallback callback) throws SubscribeException {
        if (activity == null || activity.isFinishing() || callback == null) {
            throw new SubscribeException("no screen to show the guide on");
        }
        return Observable.fromCallable(this::unhandled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(batch -> {
                    if (!activity.isFinishing()) {
                        callback.notifyCallback(batch);
                    }
                }, error -> {
                });
    }

    /** Subscribes again, e.g. when the home screen gets the focus back. */
    public Disposable resubscribe(Activity activity, NotificationCallback callback) throws SubscribeException {
        return subscribe(activity, callback);
    }

    private Callback2<NotificationInfo> unhandled() {
        final List<NotificationInfo> list = new ArrayList<>();
        // the guide notifications waiting for a screen: the ones the checks posted and keep
        for (NotificationInfo info : NotifyChecker.getInstance().getNotifications()) {
            if (!isHandled(info.getExtra())) {
                list.add(info);
            }
        }
        return new Callback2<NotificationInfo>() {
            @Override
            public int size() {
                return list.size();
            }

            @Override
            public NotificationInfo next() {
                return list.isEmpty() ? null : list.remove(0);
            }
        };
    }

    public boolean isHandled(String extra) {
        return GuideState.isHandled(extra);
    }

    /**
     * Opens the guide dialog of the notification's kind (by its notification id: junk, temperature,
     * battery, memory; any other opens the app manager guide) and returns it.
     */
    public GuideDialog showGuideDialog(Activity activity, NotificationInfo info, View.OnClickListener exitListener, View.OnClickListener jumpListener) {
        RemoteConfig.NotisPriority priority = NotificationDispatcher.INSTANCE.getConfig().notisPriority;
        int id = info.getNotifyId();
        GuideDialog dialog;
        if (id == priority.junkHundred || id == priority.junkTen || id == priority.junkDepenTen) {
            dialog = new JunkGuideDialog.JunkDialogBuilder(activity, info)
                    .setExitListener(exitListener).setJumpListener(jumpListener).build();
        } else if (id == priority.tempetureFortyFive || id == priority.tempetureThirtyFive) {
            dialog = new CpuGuideDialog.CpuGuideDialogBuilder(activity, info)
                    .setCancelListener(exitListener).setConfirmListener(jumpListener).build();
        } else if (id == priority.consumeAppTen || id == priority.consumeAppFive) {
            dialog = new BatteryGuideDialog.BatteryDialogBuilder(activity, info)
                    .setExitListener(exitListener).setJumpListener(jumpListener).build();
        } else if (id == priority.memEightyPercent || id == priority.memSixtyPercent || id == priority.memHundred) {
            dialog = new BoostGuideDialog.BoostGuideDialogBuilder(activity, info)
                    .setCancelListener(exitListener).setConfirmListener(jumpListener).build();
        } else {
            dialog = new AppManageGuideDialog.AppManageDialogBuilder(activity, info)
                    .setExitListener(exitListener).setJumpListener(jumpListener).build();
        }
        dialog.show();
        NotificationReporter.report(info.getExtra());
        return dialog;
    }

    public void reportAppManagerClick(NotificationInfo info) {
        reportClick(info);
    }

    public void reportJunkClick(NotificationInfo info) {
        reportClick(info);
    }

    public void reportBoostClick(NotificationInfo info) {
        reportClick(info);
    }

    public void reportBatteryClick(NotificationInfo info) {
        reportClick(info);
    }

    public void reportCpuClick(NotificationInfo info) {
        reportClick(info);
    }

    private void reportClick(NotificationInfo info) {
        NotificationReporter.logGuidanceClick();
    }
}
