// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption): not the real SDK.
// It holds the options the app sets.
package com.amap.api.location;

/**
 * Values are stored but never read; the mode enum lacks the SDK's high-accuracy and device-sensor
 * modes.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving
    }

    private AMapLocationMode locationMode;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean needAddress;
    private long httpTimeOut;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        this.onceLocationLatest = latest;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        this.needAddress = need;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeOut) {
        this.httpTimeOut = timeOut;
        return this;
    }
}
