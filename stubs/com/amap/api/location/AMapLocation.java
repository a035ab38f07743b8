// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): not the real SDK.
// A platform Location plus an error code and info; no reverse geocoding is done, so the address
// fields (ad code, province, city) stay empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "";
    private String adCode = "";
    private String province = "";
    private String city = "";

    AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
