/*
 * Queues four EventMessage tasks, of types 220036, 220037, 220039 and 220038 in that order, on the
 * shared TaskQueue. It does so only when at least 30 minutes have passed since a timestamp read
 * from PrefsHelper, and it does not write that timestamp itself.
 */
package dl.preload;

import android.content.Context;

import com.vallelia.cleaner.StringDecryptor;

import dl.message.EventMessage;
import dl.prefs.PrefsHelper;
import dl.queue.TaskQueue;

import java.util.concurrent.TimeUnit;

public class AdPreloader {
    public static void preloadAds(final Context context) {
        final long refreshTimestamp = PrefsHelper.getLong(StringDecryptor.decrypt("LTBYMA=="));
        final long timeDiff = System.currentTimeMillis() - refreshTimestamp;
        // 30 * 60 seconds is 1,800,000 ms. A stored time 10 minutes old gives a diff of 600,000
        // ms, so nothing is queued.
        if (timeDiff >= TimeUnit.SECONDS.toMillis(30 * 60L)) {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(220036);
            TaskQueue.getInstance().add(eventMessage);
            eventMessage = new EventMessage();
            eventMessage.setType(220037);
            TaskQueue.getInstance().add(eventMessage);
            eventMessage = new EventMessage();
            eventMessage.setType(220039);
            TaskQueue.getInstance().add(eventMessage);
            eventMessage = new EventMessage();
            eventMessage.setType(220038);
            TaskQueue.getInstance().add(eventMessage);
        }
    }
}
