/*
 * Holds the whole parsed ads config and offers getters only. PriviTroConfig reads it in three
 * ways. It copies the three parameter maps into ParametersConfig. It copies each open placement's
 * parallel list into its strategy table. It passes the vendor list to AdSdkInitializer.
 */
package com.privitro.common.bean;

import com.privitro.common.config.PlacementConfig;

import java.util.Map;

/**
 * The ads config as a whole: the switches, the SDK vendors, each placement's strategy and parameters,
 * and the per-scene settings that AbTestUtils answers from.
 */
public class AdsBean {
    private boolean adOpen;
    private boolean splashOpen;
    private boolean feedsOpen;
    private boolean customOpen;
    private boolean directDownload;
    /**
     * Only this switch has an explicit default: it stays true when the config omits it, while the
     * other switches fall back to false.
     */
    private boolean downloadConfirm = true;
    private long ksPosId;
    private long ksContentPosId;
    private VendorBean vendor;
    /**
     * Keyed by placement tag. PriviTroConfig keeps an entry only when its key and value are
     * non-null, the placement is open and it has a parallel list.
     */
    private Map<String, PlacementConfig> placements;
    private Map<String, ParameterBean> nativeParameters;
    private Map<String, ParameterBean> interstitialParameters;
    private Map<String, ParameterBean> splashParameters;
    /**
     * Keyed by scene number. This map and the maps above are null when the config omits them, and
     * PriviTroConfig checks the placement and parameter maps for that.
     */
    private Map<Integer, AbTestBean> abTests;

    public boolean isAdOpen() {
        return adOpen;
    }

    public boolean isSplashOpen() {
        return splashOpen;
    }

    public boolean isFeedsOpen() {
        return feedsOpen;
    }

    public boolean isCustomOpen() {
        return customOpen;
    }

    public boolean isDirectDownload() {
        return directDownload;
    }

    public boolean isDownloadConfirm() {
        return downloadConfirm;
    }

    public long getKsPosId() {
        return ksPosId;
    }

    public long getKsContentPosId() {
        return ksContentPosId;
    }

    public VendorBean getVendor() {
        return vendor;
    }

    public Map<String, PlacementConfig> getPlacements() {
        return placements;
    }

    public Map<String, ParameterBean> getNativeParameters() {
        return nativeParameters;
    }

    public Map<String, ParameterBean> getInterstitialParameters() {
        return interstitialParameters;
    }

    public Map<String, ParameterBean> getSplashParameters() {
        return splashParameters;
    }

    public Map<Integer, AbTestBean> getAbTests() {
        return abTests;
    }
}
