package dl.schedule;

import android.os.Handler;
import android.os.Looper;

import app.notify.NotificationLauncher;
import app.notify.RefreshScheduler;
import com.app.common.util.CleanPolicy;
import com.app.common.util.DeviceStateUtils;
import com.app.common.util.ProviderCallHelper;
import dl.cleaner.CleanupManager;
import dl.dispatcher.NotificationDispatcher;
import dl.context.AppContext;
import dl.config.AppConfigHolder;
import dl.receiver.ConnectionMonitor;

import java.util.concurrent.TimeUnit;

//定时器服务
public class TimedCheckService {
    //主线程Handler，用于周期性执行检查任务
    private final Handler handler = new Handler(Looper.getMainLooper());

    //定义默认时间间隔为20秒
    private static final long defaultIntervalMillis = TimeUnit.SECONDS.toMillis(20);

    //定义短时间间隔为15秒
    private static final long shortIntervalMillis = TimeUnit.SECONDS.toMillis(15);

    //定义长时间间隔为300秒
    private static final long longIntervalMillis = TimeUnit.SECONDS.toMillis(300);
    //定义当前间隔时间，根据屏幕状态和网络监测助手的状态设置不同的执行间隔
    private static volatile long intervalMillis;
    private final RefreshScheduler policy;

    {
        policy = new RefreshScheduler();
    }

    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            ConnectionMonitor.getInstance().refreshState();
            NotificationLauncher.processPendingEvent();
            NotificationDispatcher.processNext();
            policy.registerListeners();
            CleanupManager.PROMPT_STATE.resetIfExpired();
            //刷新message
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, intervalMillis);
            CleanPolicy.autoAgreeIfDue();

        }
    };

    public TimedCheckService() {
        new ProviderCallHelper();
    }

    public void startService() {
        intervalMillis = computeIntervalMillis();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(checkRunnable, intervalMillis);
    }

    public void stopService() {
        handler.removeCallbacksAndMessages(null);
    }

    private long computeIntervalMillis() {
        long ret;
        if (DeviceStateUtils.isScreenOn(AppContext.getContext())) {
            if (AppConfigHolder.INSTANCE.getPlanConfig().getTimedTask().getCheckTime() <= 0) {
                ret = defaultIntervalMillis;
            } else {
                ret = TimeUnit.SECONDS.toMillis(AppConfigHolder.INSTANCE.getPlanConfig().getTimedTask().getCheckTime());
            }
            if (0 >= ret) {
                ret = defaultIntervalMillis;
            }
        } else {
            if (ConnectionMonitor.getInstance().isRetryExhausted()) {
                ret = longIntervalMillis;
            } else {
                ret = shortIntervalMillis;
            }
        }
        return ret;
    }
}
