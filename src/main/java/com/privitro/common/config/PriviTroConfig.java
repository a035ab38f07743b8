package com.privitro.common.config;

import android.content.Context;

import com.privitro.common.bean.AdsBean;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.bean.VendorBean;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import app.update.UpdateManager;
import dl.sdkinit.AdSdkInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads config: read from the file that UpdateManager keeps in its cache, then handed on to
 * ParametersConfig (placement parameters), to the per-placement strategy lists and to the ad SDKs.
 * With no config file every placement has an empty strategy and no SDK is started.
 */
public class PriviTroConfig {
    private static volatile AdsBean adsBean;
    private static final Map<String, List<ItemBean>> strategies = new ConcurrentHashMap<>();

    public static AdsBean getAdsBean() {
        return adsBean;
    }

    /**
     * Reads the ads config from the cache again; keeps the one held when there is none.
     */
    public static void updateGlobalAdsConfig() {
        Object cached = UpdateManager.getInstance(AppProxy.getContext()).readCache(StringDecryptor.decrypt(""), AdsBean.class);
        if (cached instanceof AdsBean) {
            adsBean = (AdsBean) cached;
        }
    }

    /**
     * Fills the placement parameters and strategies from the config held and starts the ad SDKs it names.
     */
    public static void initAllConfig(Context context) {
        AdsBean bean = adsBean;
        if (bean == null) {
            return;
        }
        fill(ParametersConfig.nativeConfigs, bean.getNativeParameters());
        fill(ParametersConfig.interstitialConfigs, bean.getInterstitialParameters());
        fill(ParametersConfig.splashConfigs, bean.getSplashParameters());

        strategies.clear();
        Map<String, PlacementConfig> placements = bean.getPlacements();
        if (placements != null) {
            for (Map.Entry<String, PlacementConfig> entry : placements.entrySet()) {
                PlacementConfig placement = entry.getValue();
                if (entry.getKey() != null && placement != null && placement.isIsPlacementOpen()
                        && placement.getParallelList() != null) {
                    strategies.put(entry.getKey(), placement.getParallelList());
                }
            }
        }

        VendorBean vendor = bean.getVendor();
        if (vendor != null && vendor.getVendorList() != null && !vendor.getVendorList().isEmpty()) {
            AdSdkInitializer.getInstance().initVendors(vendor.getVendorList());
        }
    }

    /**
     * The strategy list of a placement (a new list each call); empty when the placement has none.
     */
    public static List<ItemBean> getStrategy(String tag) {
        List<ItemBean> items = tag == null ? null : strategies.get(tag);
        return items == null ? new ArrayList<ItemBean>() : new ArrayList<>(items);
    }

    private static void fill(Map<String, ParameterBean> target, Map<String, ParameterBean> source) {
        target.clear();
        if (source == null) {
            return;
        }
        for (Map.Entry<String, ParameterBean> entry : source.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
