/*
 * Keeps the most recent scan result list in memory and writes the save time to a preference key
 * through CacheStatsStore. The constructor registers the instance with EventDispatcher, so after
 * getInstance has been called once, event types 106 and 107 empty the list and reset the stored
 * time to 0.
 */
package app.junk.manager;

import com.app.common.util.LazyValue;
import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import app.junk.model.JunkGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 记录扫描结果
 */
public class CacheRecordManager {

    private static final LazyValue<CacheRecordManager> instance = new LazyValue<CacheRecordManager>() {
        @Override
        protected CacheRecordManager create() {
            return new CacheRecordManager();
        }
    };

    /* 扫描结果 */
    List<JunkGroup> junkGroups;

    public static CacheRecordManager getInstance() {
        return instance.get();
    }

    /* 设置扫描结果 */
    public void saveJunkGroups(List<JunkGroup> junkGroup) {
        // The time is written even for a null argument, so a null call refreshes the timestamp but
        // keeps the previous list.
        long time = System.currentTimeMillis();
        CacheStatsStore.saveTime(StringDecryptor.decrypt(""), time);
        if (junkGroup != null) {
            // Clearing and then copying the elements means later edits to the caller's list do not
            // reach this one.
            junkGroups.clear();
            junkGroups.addAll(junkGroup);
        }
    }

    private CacheRecordManager() {
        long expiryMillis = TimeUnit.MINUTES.toMillis(10);
        junkGroups = new ArrayList<>();
        // Registration happens only here, so events sent before the first getInstance call clear
        // nothing.
        EventDispatcher.register(this);
    }

    /**
     * EventBus runs this handler on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        int type = message.getType();
        switch (type) {
            case 106:
            case 107:
                clear();
                break;
            default:
                break;
        }
    }

    /**
     * 清空扫描结果
     */
    public void clear() {
        // A stored time of 0 makes any age check against this key treat the result as long
        // expired.
        CacheStatsStore.saveTime(StringDecryptor.decrypt(""), 0);
        junkGroups.clear();
    }

}
