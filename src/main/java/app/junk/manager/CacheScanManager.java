/*
 * Caches the latest scan result list with a five-minute freshness window. saveJunkGroups copies
 * the list in and stores the current time under a preference key through CacheStatsStore, and
 * isExpired measures the age of that stored time. clear empties the list and writes 0 as the time.
 * clear also runs when event types 106 or 107 arrive through the EventDispatcher registration made
 * in the constructor.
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
public class CacheScanManager {

    private static final LazyValue<CacheScanManager> instance = new LazyValue<CacheScanManager>() {
        @Override
        protected CacheScanManager create() {
            return new CacheScanManager();
        }
    };

    /* 扫描结果有效期 - 超过这个周期后，视为过期 */
    long expiryMillis;

    /* 扫描结果 */
    List<JunkGroup> junkGroups;

    public static CacheScanManager getInstance() {
        return instance.get();
    }

    /* 设置扫描结果 */
    public void saveJunkGroups(List<JunkGroup> junkGroup) {
        // The timestamp is refreshed even when the argument is null, which keeps the old list but
        // makes it look fresh to isExpired.
        long time = System.currentTimeMillis();
        CacheStatsStore.saveTime(StringDecryptor.decrypt(""), time);
        if (junkGroup != null) {
            junkGroups.clear();
            junkGroups.addAll(junkGroup);
        }
    }

    /* 扫描结果是否已经过期 */
    public boolean isExpired() {
        // Strictly greater than the window counts as expired. For a save at 1,000,000 ms, a check
        // at 1,300,000 gives exactly 300,000 and is still valid, while 1,300,001 is expired.
        long last = CacheStatsStore.loadTime(StringDecryptor.decrypt(""));
        return System.currentTimeMillis() - last > expiryMillis;
    }

    /**
     * 获取扫描结果
     */
    public List<JunkGroup> getJunkGroups() {
        // Returns the stored list itself, so a later saveJunkGroups or clear changes what earlier
        // callers hold.
        return junkGroups;
    }

    private CacheScanManager() {
        /* 扫描结果有效期 - 5分钟 */
        expiryMillis = TimeUnit.MINUTES.toMillis(5);
        junkGroups = new ArrayList<>();
        // Event-driven clearing only starts once the singleton has been created here.
        EventDispatcher.register(this);
    }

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
        // With 0 stored, isExpired compares the full current epoch time against five minutes and
        // so returns true.
        CacheStatsStore.saveTime(StringDecryptor.decrypt(""), 0);
        junkGroups.clear();
    }

}
