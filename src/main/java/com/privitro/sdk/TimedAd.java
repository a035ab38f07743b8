/*
 * Pairs an AdPool with a long timestamp. Both are set in the public constructor and can only be
 * read afterwards.
 */
package com.privitro.sdk;

public class TimedAd {
    private AdPool pool;
    private long timestamp;

    private TimedAd() {
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public AdPool getPool() {
        return this.pool;
    }

    public TimedAd(AdPool adPool, long timestamp) {
        this.pool = adPool;
        this.timestamp = timestamp;
    }
}
