package com.privitro.common.bean;

/**
 * Settings of one scene (a message type such as 220036): whether it is on, its priority code,
 * its caps and how long a queued message waits (seconds).
 */
public class AbTestBean {
    private boolean open;
    private int code;
    private int maxPerSession;
    private int maxPerDay;
    private int requiredValue;
    private long minAge;
    private long maxAge;

    public boolean isOpen() {
        return open;
    }

    public int getCode() {
        return code;
    }

    public int getMaxPerSession() {
        return maxPerSession;
    }

    public int getMaxPerDay() {
        return maxPerDay;
    }

    public int getRequiredValue() {
        return requiredValue;
    }

    public long getMinAge() {
        return minAge;
    }

    public long getMaxAge() {
        return maxAge;
    }
}
