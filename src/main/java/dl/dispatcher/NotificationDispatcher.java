/*
 * Decides whether a queued event message may be acted on now. If it may, the message is dropped
 * from both task queues and the showing is recorded as a tracked event and in preferences.
 * processNext takes the next message from TaskQueue and passes it on only while ads are enabled.
 */
package dl.dispatcher;

import com.app.common.util.DeviceStateUtils;
import com.privitro.utils.AdSizeUtils;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.page.BootTasks;
import dl.context.AppContext;
import dl.event.EventTracker;
import dl.message.EventMessage;
import dl.notifycheck.NotifyChecker;
import dl.prefs.PrefsHelper;
import dl.queue.TaskQueue;
import dl.queue.TaskQueueLite;

public class NotificationDispatcher {

    public static void processMessage(EventMessage message) {
        // Each early return up to the boot check leaves the message in its queues, so a later call
        // can retry it.
        if (AdSizeUtils.shouldSkip()) return;

        // 判定当前环境是否满足展示条件(屏幕亮屏、未锁屏)
        if (!DeviceStateUtils.isScreenOn(AppContext.getContext()))
            return;
        if (DeviceStateUtils.isKeyguardLocked(AppContext.getContext()))
            return;

        if (BootTasks.isBootPending()) {
            return;
        }

        final String positionTag = NotifyChecker.getInstance().checkCondition(message.getType());
        // A null position from the checker means no position fits this type, so the message is
        // discarded without being recorded.
        if(null == positionTag){
            TaskQueue.getInstance().remove(message);
            TaskQueueLite.getInstance().remove(message);
            return;
        }

        TaskQueue.getInstance().remove(message);
        TaskQueueLite.getInstance().remove(message);
        //广告展示的广告位
        EventTracker.track(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + positionTag);
        // Stores the current time under a global key and under a key suffixed with the message
        // type, then adds one to a stored counter.
        PrefsHelper.putLong(StringDecryptor.decrypt(""),System.currentTimeMillis());
        PrefsHelper.putLong(StringDecryptor.decrypt("")+message.getType(),System.currentTimeMillis());
        //总展示量+1
        PrefsHelper.putInt(StringDecryptor.decrypt(""),PrefsHelper.getInt(StringDecryptor.decrypt(""))+1);
    }

    public static void processNext() {
        EventMessage message = TaskQueue.getInstance().next();
        if (message != null && AdUtils.isAdEnabled()) {
            processMessage(message);
        }
    }
}
