/*
 * Holds one IP-lookup reply as strings with getters only. A field missing from the reply stays
 * null, so callers must check before using it.
 */
package com.tools.amap.bean;

/**
 * IP 定位接口返回的数据（Gson 解析）
 */
public class LocationIPDataBean {
    private String status;
    private String infocode;
    private String adcode;
    private String province;
    private String city;

    public String getStatus() {
        return status;
    }

    public String getInfocode() {
        return infocode;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
