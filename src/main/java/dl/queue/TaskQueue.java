package dl.queue;

import dl.dispatcher.NotificationDispatcher;
import dl.reporting.ReportingStats;
import com.privitro.utils.AbTestUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.re.co.b.PlanC;
import dl.config.AppConfigHolder;
import dl.prefs.PrefsHelper;
import dl.message.EventMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

//任务队列
public class TaskQueue {

    //使用ArrayList实现任务队列，每个元素为EventMessage类的对象
    //实现添加、删除、获取下一个任务的方法
    private volatile ArrayList<EventMessage> items = new ArrayList<>();
    private volatile static TaskQueue instance;

    private TaskQueue() {
    }

    public static TaskQueue getInstance() {
        if (instance == null) {
            synchronized (TaskQueue.class) {
                if (instance == null) {
                    instance = new TaskQueue();
                }
            }
        }
        return instance;
    }

    //频率控制
    private long lastPickTime;

    public synchronized void add(EventMessage item) {
        item.setCode(AbTestUtils.codeFor(item.getType()));
        if (!AbTestUtils.isEnabled(item.getType())) {
            return;
        }
        if (AbTestUtils.maxPerSession(item.getType()) > 0
                && PrefsHelper.getInt(StringDecryptor.decrypt("") + item.getType()) >= AbTestUtils.maxPerSession(item.getType())
        ) {
            return;
        }
        if (AbTestUtils.maxPerDay(item.getType()) > 0
                && PrefsHelper.getInt(StringDecryptor.decrypt("") + item.getType()) >= AbTestUtils.maxPerDay(item.getType())
        ) {
            return;
        }
        if (ReportingStats.currentValue() < AbTestUtils.requiredValue(item.getType())) {
            return;
        }
        for (EventMessage i : items) {
            if (i.getType() == item.getType()) {
                items.remove(i);
                break;
            }
        }
        item.setDelay(System.currentTimeMillis());
        item.setExpireTime(AbTestUtils.maxAgeMillis(item.getType()));
        item.setTimestamp(AbTestUtils.minAgeMillis(item.getType()));
        items.add(item);
        NotificationDispatcher.processNext();

    }

    public synchronized void remove(EventMessage item) {
        items.remove(item);
    }

    public synchronized EventMessage next() {
        if (System.currentTimeMillis() - lastPickTime < 2000 && System.currentTimeMillis() - lastPickTime > 0) {
            return null;
        }
        lastPickTime = System.currentTimeMillis();
        PlanC planConfig = AppConfigHolder.INSTANCE.getPlanConfig();
        if (planConfig == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        int maxNum = planConfig.getTimedTask().getMaxNumPerScreenOn() <= 0 ? 3 : planConfig.getTimedTask().getMaxNumPerScreenOn();
        if (PrefsHelper.getInt(StringDecryptor.decrypt("")) >= maxNum) {//屏幕每次唤醒，劝退推送总数控制
            return null;
        }
        if (now - PrefsHelper.getLong(StringDecryptor.decrypt("")) < TimeUnit.SECONDS.toMillis(planConfig.getTimedTask().getTimeLeaveMain())) {
            //当前Activity退出到桌面，在n秒之后，才开始推荐（第一次）
            return null;
        }
        if (now - PrefsHelper.getLong(StringDecryptor.decrypt("")) < planConfig.getTimedTask().getGlobalInterval282() * 1000L) {
            //距上次推送不足全局间隔，不推送
            return null;
        }
        ArrayList<EventMessage> canShowItems = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            if ((now - PrefsHelper.getLong(StringDecryptor.decrypt("") + items.get(i).getType()) >
                    AbTestUtils.minAgeMillis(items.get(i).getType())) &&
                    (now - items.get(i).getDelay()) < AbTestUtils.maxAgeMillis(items.get(i).getType())) {
                //上次推送，距今大于x秒
                canShowItems.add(items.get(i));
            } else if ((now - items.get(i).getDelay()) > AbTestUtils.maxAgeMillis(items.get(i).getType())) {
                //生命周期结束，移除队列
                items.remove(i);
            }
        }
        if (canShowItems.size() == 0) {
            return null;
        }
        if (canShowItems.size() == 1) {
            return canShowItems.get(0);
        }
        //冒泡优先级
        Collections.sort(canShowItems, new Comparator<EventMessage>() {
            @Override
            public int compare(EventMessage o1, EventMessage o2) {
                return o1.getCode() - o2.getCode();
            }
        });
        for (int i = canShowItems.size() - 1; i > 0; i--) {
            if (canShowItems.get(i).getCode() != canShowItems.get(0).getCode()) {
                canShowItems.remove(i);
            }
        }
        if (canShowItems.size() == 1) {
            return canShowItems.get(0);
        }
        //优先级相同的，后加入队列的先推荐
        Collections.sort(canShowItems, new Comparator<EventMessage>() {
            @Override
            public int compare(EventMessage o1, EventMessage o2) {
                return (int) (o2.getDelay() - o1.getDelay());
            }
        });
        return canShowItems.get(0);
    }
}
