package dl.frequency;

import android.text.TextUtils;

import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

/**
 * Ad display frequency control logic.
 * Determines whether an ad from a particular vendor should be shown
 * based on configured display limits and recorded history.
 */
public class AdShowLimiter {

    /**
     * Records an ad display event for statistics tracking.
     *
     * @param vendorName Vendor name
     * @param item The ad item that was displayed
     */
    public static void recordShow(String vendorName, ItemBean item) {
        AdShowRecorder.recordShow(vendorName, item);
    }

    /**
     * Checks if the vendor has any remaining display quota (global level).
     *
     * @param configs     Vendor display parameter config map
     * @param vendorName  Vendor name
     * @return true if the ad can be displayed
     */
    public static boolean canShow(Map<String, ParameterBean> configs, String vendorName) {
        ParameterBean config = configs.get(vendorName);
        if (config == null) {
            return true;
        }
        return AdShowRecorder.canShowGlobal(vendorName, config.getMaxnum(),
                config.getShowInterval(), config.getSilenceTime());
    }

    /**
     * Checks display quota at a specific layer level.
     *
     * @param configs    Vendor display parameter config map
     * @param vendorName Vendor name
     * @param layer      Target layer number
     * @return true if the ad can be displayed at the specified layer
     */
    public static boolean canShowAtLayer(Map<String, ParameterBean> configs,
                                              String vendorName, int layer) {
        ParameterBean config = configs.get(vendorName);
        if (config == null) {
            return true;
        }

        List<ParameterBean.LayerConf> layerConfigs = config.getLayerConfList();
        if (CollectionUtils.isEmpty(layerConfigs)) {
            return true;
        }

        for (ParameterBean.LayerConf layerConfig : layerConfigs) {
            if (layerConfig.getLayer() != layer) {
                continue;
            }
            return AdShowRecorder.canShowLayer(vendorName, layer,
                    layerConfig.getMaxnum(), layerConfig.getShowInterval(),
                    layerConfig.getSilenceTime());
        }
        return true;
    }

    /**
     * Checks display quota for a specific ad type.
     *
     * @param configs    Vendor display parameter config map
     * @param vendorName Vendor name
     * @param adType     Target ad type
     * @return true if the ad can be displayed for the specified type
     */
    public static boolean canShowForType(Map<String, ParameterBean> configs,
                                                   String vendorName, String adType) {
        ParameterBean config = configs.get(vendorName);
        if (config == null) {
            return true;
        }

        List<ParameterBean.TypeConf> typeConfigs = config.getTypeConfList();
        if (CollectionUtils.isEmpty(typeConfigs)) {
            return true;
        }

        for (ParameterBean.TypeConf typeConfig : typeConfigs) {
            if (!TextUtils.equals(typeConfig.getType(), adType)) {
                continue;
            }
            return AdShowRecorder.canShowType(vendorName, adType,
                    typeConfig.getMaxnum(), typeConfig.getShowInterval(),
                    typeConfig.getSilenceTime());
        }
        return true;
    }
}
