/*
 * Looks up ad placement settings kept in three shared maps, one each for native, interstitial and
 * splash placements, all keyed by placement id. getPlacementConfig is the single map read, and
 * getLayerConfig and getTypeConfig build on it to pick one entry from a placement's layer list or
 * type list. getPositionParameterBean instead picks which of the three maps to read from the id
 * alone. The maps are public static fields, so they must be filled before these lookups run, or
 * every lookup returns null. Each lookup reports "not found" as null rather than throwing, except
 * where a null id or map reaches a call that cannot take it.
 */
package com.privitro.common.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.privitro.common.bean.ParameterBean;
import com.privitro.utils.CollectionUtils;
import com.vallelia.cleaner.StringDecryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static; callers pass one of the three maps below, or any other id-keyed map,
 * into the generic getters.
 */
public class ParametersConfig {
    /**
     * Native placement settings keyed by placement id. ConcurrentHashMap lets threads fill and
     * read it at the same time, but it rejects null keys, so get(null) throws NullPointerException
     * instead of returning null. The field is not final, so assigning a new map replaces it for
     * every reader.
     */
    public static Map<String, ParameterBean> nativeConfigs = new ConcurrentHashMap<>();
    /**
     * Interstitial placement settings, with the same keying and null rules as nativeConfigs.
     */
    public static Map<String, ParameterBean> interstitialConfigs = new ConcurrentHashMap<>();
    /**
     * Splash placement settings, with the same rules; getPositionParameterBean reads this map for
     * one id only.
     */
    public static Map<String, ParameterBean> splashConfigs = new ConcurrentHashMap<>();

    /**
     * Finds the layer entry whose getLayer() equals layer, for the placement stored under
     * placementId in map. It returns null in three cases: no placement for the id, a null or empty
     * layer list (as CollectionUtils.isEmpty judges it), or no entry with that layer number. With
     * duplicates the earliest wins: for layers [1, 2, 2] and layer 2 the loop returns the entry at
     * index 1 and never looks at index 2.
     */
    public static ParameterBean.LayerConf getLayerConfig(Map<String, ParameterBean> map, String placementId, int layer) {
        ParameterBean placementConfig = getPlacementConfig(map, placementId);
        // A placement that is absent from the map ends the lookup before any list is read.
        if (placementConfig == null) {
            return null;
        }
        // The list has a raw type, so its elements are only checked when they are cast inside the
        // loop; an element that is not a LayerConf throws ClassCastException there.
        List layerConfList = placementConfig.getLayerConfList();
        // A null list is treated as empty here, so the copy below never receives null.
        if (CollectionUtils.isEmpty(layerConfList)) {
            return null;
        }
        // Iterates over a copy, so changes made to the placement's own list during the loop do not
        // affect which indices the loop visits.
        List arrayList = new ArrayList(layerConfList);

        // Scans in list order and stops at the first hit, so the order of the stored list decides
        // between duplicates.
        for (int i = 0; i < arrayList.size(); i++) {
            if (((ParameterBean.LayerConf) arrayList.get(i)).getLayer() == layer) {
                return (ParameterBean.LayerConf) arrayList.get(i);
            }
        }
        return null;
    }

    /**
     * Plain map lookup shared by getLayerConfig and getTypeConfig. A missing id gives null; with
     * the ConcurrentHashMap fields, a null placementId throws NullPointerException.
     */
    public static ParameterBean getPlacementConfig(Map<String, ParameterBean> map, String placementId) {
        return map.get(placementId);
    }

    /**
     * Chooses the map from the id itself, so callers need not know the ad format. Each recognised
     * id is tied to exactly one of nativeConfigs, interstitialConfigs or splashConfigs, and the
     * method returns the bean stored in that map under the same id. The result is null when the id
     * matches no case or when the chosen map has no entry for it; a null id throws
     * NullPointerException at hashCode().
     */
    @Nullable
    public static ParameterBean getPositionParameterBean(String placementId) {
        // Switching on hashCode() jumps straight to at most one case. The equals() check inside
        // each case is still needed because different strings can share a hash; a mismatch falls
        // to break and then to the final null.
        switch (placementId.hashCode()) {
            case -2103648891:
                // The value compared against comes from a StringDecryptor.decrypt call made each
                // time a lookup reaches this case, not from a stored constant.
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                // Leaving the switch here, rather than trying other cases, means an id whose hash
                // matches but whose text differs ends as null.
                break;
            // First of the cases that route to interstitialConfigs. The mapping from case to map
            // is fixed in code, so moving an id to another ad format means editing its case body,
            // not the maps' contents.
            case -1985356643:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -1968751561:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case -1850459313:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            // These four cases have consecutive hash codes but are separate ids, each confirmed by
            // its own equals() check.
            case -1835444257:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -1835444256:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -1835444255:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -1835444254:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -1822248831:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            // The only case in the switch that reads splashConfigs.
            case -1811999097:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return splashConfigs.get(placementId);
                }
                break;
            case -1596752633:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -1556697335:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case -1537619434:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -1427606675:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -1310812190:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -1306133916:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -1100895228:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case -1055750690:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -969670503:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case -969134049:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case -962251505:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -962251504:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -962251503:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -877461489:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case -656626924:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case -610820633:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -381841147:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -293809805:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case -262495613:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case -209688216:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -174936977:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -174936575:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -174936255:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -174936254:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -174936253:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -174936252:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -154884857:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case -64575649:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case -19181147:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 2135970:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 2138468:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 2373963:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 41122968:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 76873598:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 124000255:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 423899678:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 802256373:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 802267765:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 961363722:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 961379376:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 961568549:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 1015859790:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 1036048106:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 1108148212:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 1212668368:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 1261650339:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 1281380095:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 1281916549:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 1282862267:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 1323015159:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 1323015160:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 1434304384:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 1716476364:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 1761322578:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 1847594138:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 1901390525:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 1917592266:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 2036040033:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return interstitialConfigs.get(placementId);
                }
                break;
            case 2110330061:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 2110330409:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 2110330410:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 2110330411:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 2110330412:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
            case 2132631272:
                if (placementId.equals(StringDecryptor.decrypt(""))) {
                    return nativeConfigs.get(placementId);
                }
                break;
        }
        // Reached when no case accepts the id; callers must handle null, as the @Nullable
        // annotation states.
        return null;
    }

    /**
     * Follows the same steps as getLayerConfig but matches on a type string. It returns the first
     * TypeConf whose getType() equals type, or null for a missing placement, a null or empty type
     * list, or no match. TextUtils.equals treats two nulls as equal, so a null type matches the
     * first entry whose type is null instead of failing. Example: for types ["a", null, "a"], type
     * "a" returns index 0 and type null returns index 1.
     */
    public static ParameterBean.TypeConf getTypeConfig(Map<String, ParameterBean> map, String placementId, String type) {
        ParameterBean placementConfig = getPlacementConfig(map, placementId);
        if (placementConfig == null) {
            return null;
        }
        List typeConfList = placementConfig.getTypeConfList();
        // As in getLayerConfig, a null type list counts as empty and ends the lookup with null.
        if (CollectionUtils.isEmpty(typeConfList)) {
            return null;
        }
        // Takes a copy, as getLayerConfig does, so the loop's indices stay valid while other code
        // edits the original list.
        List arrayList = new ArrayList(typeConfList);

        for (int i = 0; i < arrayList.size(); i++) {
            // A raw-list element that is not a TypeConf throws ClassCastException at this cast.
            if (TextUtils.equals(((ParameterBean.TypeConf) arrayList.get(i)).getType(), type)) {
                return (ParameterBean.TypeConf) arrayList.get(i);
            }
        }
        return null;
    }
}
