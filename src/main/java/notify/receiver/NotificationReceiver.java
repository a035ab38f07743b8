/*
 * Listens on the event bus for events with code 201 and turns them into messages for
 * TaskQueueLite. handleEvent queues the first NotificationInfo of the payload list, marked with
 * type 1, inside a message of type 220011. postPriority then posts a 911 event. It matches the
 * notification id against the configured priority ids and may queue a second message, without a
 * payload, whose type marks the matched group. A single lazily created instance receives these
 * events.
 */
package notify.receiver;

import android.content.Context;

import com.zallaren.lib.checker.bean.NotificationInfo;

import dl.message.EventMessage;
import dl.event.EventDispatcher;
import dl.config.NotificationDispatcher;
import dl.queue.TaskQueueLite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationReceiver {
    private static NotificationReceiver instance;
    /**
     * Registration happens here, so events arrive only after getInstance has been called once; the
     * Context argument is not stored.
     */
    private NotificationReceiver(Context mContext) {
        EventDispatcher.register(this);
    }

    public static NotificationReceiver getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationReceiver.class) {
                if (instance == null) {
                    instance = new NotificationReceiver(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the main thread. A null event, or one with any other code, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {

        // 解析并存入队列
        if (event != null && 201 == event.getCode()) {
            handleEvent(event);

            // =============== 通知优先级 ===============
            List<NotificationInfo> notificationList = (List<NotificationInfo>) event.getPayload();
            // A null or empty list yields no data, so no priority message is queued.
            NotificationInfo data = notificationList == null || notificationList.isEmpty() ? null : notificationList.get(0);
            if (data != null) {
                postPriority(data);
            }
        }
    }

    private void handleEvent(EventMessage event) {
        // Only an ArrayList payload is accepted; any other payload type, or an empty list, queues
        // nothing here.
        if (event.getPayload() == null || !(event.getPayload() instanceof ArrayList)) {
            return;
        }
        ArrayList<NotificationInfo> notificationList = (ArrayList<NotificationInfo>) event.getPayload();

        if (notificationList != null && notificationList.size() > 0) {
            NotificationInfo data = notificationList.get(0);

            if (data != null) {

                // This changes the shared NotificationInfo object itself, so the event's payload
                // list sees the new type too.
                data.setType(1);

                EventMessage<NotificationInfo> message = buildMessage(data);
                TaskQueueLite.getInstance().add(message);
            }
        }
    }

    private EventMessage<NotificationInfo> buildMessage(NotificationInfo data) {
        // Uses the no-argument constructor, so code stays 0 and only type is set.
        EventMessage<NotificationInfo> message = new EventMessage<>();
        message.setPayload(data);
        message.setType(220011);
        return message;
    }

    private static void postPriority(NotificationInfo data) {
        int notifyId = data.getNotifyId();
        // Posted for every handled notification, before the priority match and whatever its
        // result.
        EventDispatcher.post(new EventMessage(911));

        // Groups are tested in order and only the first match queues a message. For example, an id
        // equal to both a junk id and a memory id yields only type 220023. An id matching none of
        // them queues nothing.
        if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.junkHundred == notifyId||
                NotificationDispatcher.INSTANCE.getConfig().notisPriority.junkTen == notifyId||
                NotificationDispatcher.INSTANCE.getConfig().notisPriority.junkDepenTen == notifyId) {
            EventMessage<NotificationInfo> message = new EventMessage<>();
            message.setType(220023);
            TaskQueueLite.getInstance().add(message);
        } else if(NotificationDispatcher.INSTANCE.getConfig().notisPriority.tempetureFortyFive == notifyId||
                NotificationDispatcher.INSTANCE.getConfig().notisPriority.tempetureThirtyFive == notifyId) {
            EventMessage<NotificationInfo> message = new EventMessage<>();
            message.setType(220020);
            TaskQueueLite.getInstance().add(message);
        } else if(NotificationDispatcher.INSTANCE.getConfig().notisPriority.consumeAppTen == notifyId ||
                NotificationDispatcher.INSTANCE.getConfig().notisPriority.consumeAppFive == notifyId){
            EventMessage<NotificationInfo> message = new EventMessage<>();
            message.setType(220021);
            TaskQueueLite.getInstance().add(message);
        }else if(NotificationDispatcher.INSTANCE.getConfig().notisPriority.memEightyPercent == notifyId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.memSixtyPercent == notifyId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.memHundred == notifyId){
            EventMessage<NotificationInfo> message = new EventMessage<>();
            message.setType(220019);
            TaskQueueLite.getInstance().add(message);
        }
    }
}
