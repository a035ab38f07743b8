package com.privitro.stat.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Show record of one placement: its own counts plus counts per layer, per show type and per ad.
 * Each sub-record is created when first asked for.
 */
public class AdStatRecordBean extends AdStatBaseBean {
    private Map<String, AdStatBaseBean> layerShowInfo = new HashMap<>();
    private Map<String, AdStatBaseBean> typeShowInfo = new HashMap<>();
    private Map<String, AdStatBaseBean> adShowInfo = new HashMap<>();

    public AdStatBaseBean getlayerShowInfo(int layer) {
        return getOrCreate(layerShowInfo, String.valueOf(layer));
    }

    public AdStatBaseBean getTypeShowInfo(String showType) {
        return getOrCreate(typeShowInfo, String.valueOf(showType));
    }

    public AdStatBaseBean getAdShowInfo(int layer, String showType, String adTypeId, String id) {
        return getOrCreate(adShowInfo, layer + "_" + showType + "_" + adTypeId + "_" + id);
    }

    public void reset() {
        setShowCount(0);
        setShowTime(0);
        layerShowInfo.clear();
        typeShowInfo.clear();
        adShowInfo.clear();
    }

    private static AdStatBaseBean getOrCreate(Map<String, AdStatBaseBean> map, String key) {
        AdStatBaseBean info = map.get(key);
        if (info == null) {
            info = new AdStatBaseBean();
            map.put(key, info);
        }
        return info;
    }
}
