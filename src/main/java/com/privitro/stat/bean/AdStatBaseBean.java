package com.privitro.stat.bean;

/**
 * How often and when an ad was last shown.
 */
public class AdStatBaseBean {
    private int showCount;
    private long showTime;

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
