/*
 * Exposes the queue plan as read-only data: the fields have getters and no setters, so their
 * values come only from deserialization. The field initializer gives a zeroed TimedTask when the
 * data has no timed-task entry.
 */
package com.re.co.b;

/**
 * 推荐队列的计划配置（Gson 解析）；未下发时各项为 0。
 */
public class PlanC {

    private TimedTask timedTask = new TimedTask();

    public TimedTask getTimedTask() {
        return timedTask;
    }

    /**
     * Each getter returns its field as read, and nothing here checks ranges. A value of 0 is
     * passed on to callers unchanged.
     */
    public static class TimedTask {
        // 定时检查间隔（秒）
        private int checkTime;
        // 每次亮屏最多推送数
        private int maxNumPerScreenOn;
        // 退到桌面后多少秒才开始推荐（秒）
        private int timeLeaveMain;
        // 全局推送间隔（秒）
        private int globalInterval282;

        public int getCheckTime() {
            return checkTime;
        }

        public int getMaxNumPerScreenOn() {
            return maxNumPerScreenOn;
        }

        public int getTimeLeaveMain() {
            return timeLeaveMain;
        }

        public int getGlobalInterval282() {
            return globalInterval282;
        }
    }
}
