/*
 * Vendor section of the ads config. PriviTroConfig passes this list to AdSdkInitializer only when
 * it is non-null and non-empty.
 */
package com.privitro.common.bean;

import java.util.List;

/**
 * The ad SDK vendors of the ads config, each with the app id(s) the SDK starts with.
 */
public class VendorBean {
    private List<VendorListBean> vendorList;

    public List<VendorListBean> getVendorList() {
        return vendorList;
    }

    /**
     * One vendor entry. Any field, including each of the three app ids, is null when the config
     * omits it.
     */
    public static class VendorListBean {
        private String vendorName;
        private String appId;
        private String appId1;
        private String appId2;
        private String appName;
        private String token;

        public String getVendorName() {
            return vendorName;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppId1() {
            return appId1;
        }

        public String getAppId2() {
            return appId2;
        }

        public String getAppName() {
            return appName;
        }

        public String getToken() {
            return token;
        }
    }
}
