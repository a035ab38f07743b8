package com.privitro.utils;

import android.text.TextUtils;

import com.privitro.PriviTroInitializer;
import com.privitro.common.bean.AdsBean;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.new1.AdController;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Ad switches and strategy helpers over the ads config held by {@link PriviTroConfig}.
 * Where callers name one role in several ways, the other names call the first.
 */
public class AdUtils {
    private static final Random random = new Random();
    /** Set by PriviTroSdk.setApiEnabled: false turns ads off; null or true leaves it to the config. */
    private static volatile Boolean apiEnabled;

    // ---- switches ----

    public static boolean isAdEnabled() {
        AdsBean bean = PriviTroConfig.getAdsBean();
        return !Boolean.FALSE.equals(apiEnabled) && bean != null && bean.isAdOpen();
    }

    public static boolean isEnabled() {
        return isAdEnabled();
    }

    public static boolean canShowAds() {
        return isAdEnabled();
    }

    public static boolean isAdAvailable() {
        return isAdEnabled();
    }

    public static void setEnabled(Boolean enabled) {
        apiEnabled = enabled;
    }

    public static boolean isCustomEnabled() {
        AdsBean bean = PriviTroConfig.getAdsBean();
        return isAdEnabled() && bean.isCustomOpen();
    }

    public static boolean isFeedsEnabled() {
        AdsBean bean = PriviTroConfig.getAdsBean();
        return isAdEnabled() && bean.isFeedsOpen();
    }

    public static boolean isSplashEnabled() {
        return isAdEnabled() && AdSwitch.isSplashSwitchOn();
    }

    public static boolean isDownloadConfirmDisabled() {
        AdsBean bean = PriviTroConfig.getAdsBean();
        return bean != null && !bean.isDownloadConfirm();
    }

    public static boolean skipDownloadConfirm() {
        return isDownloadConfirmDisabled();
    }

    public static boolean isDirectDownloadEnabled() {
        AdsBean bean = PriviTroConfig.getAdsBean();
        return bean != null && bean.isDirectDownload();
    }

    public static boolean isDirectDownloadAllowed() {
        return isDirectDownloadEnabled();
    }

    /**
     * Loads the ads config and starts the SDKs it names (the new-user package turns ads on early).
     */
    public static void initNewUserAds() {
        PriviTroInitializer.init(AppProxy.getContext());
    }

    public static long getKsPositionId() {
        AdsBean bean = PriviTroConfig.getAdsBean();
        return bean == null ? 0 : bean.getKsPosId();
    }

    public static long getKsContentPosId() {
        AdsBean bean = PriviTroConfig.getAdsBean();
        return bean == null ? 0 : bean.getKsContentPosId();
    }

    // ---- strategy ----

    public static List<ItemBean> getAdStrategy(String tag) {
        return PriviTroConfig.getStrategy(tag);
    }

    public static List<ItemBean> getRequestStrategy(String tag) {
        return getAdStrategy(tag);
    }

    public static List<ItemBean> getAdRequestStrategy(String tag) {
        return getAdStrategy(tag);
    }

    public static List<ItemBean> getItemsForPosition(String tag) {
        return getAdStrategy(tag);
    }

    public static List<ItemBean> getStrategyItems(String tag) {
        return getAdStrategy(tag);
    }

    public static List<ItemBean> getStrategy(String tag) {
        return getAdStrategy(tag);
    }

    /**
     * Picks one item at random, each weighted by its cpm; uniform when no item has a cpm. Null for an empty list.
     */
    public static ItemBean selectItem(List<ItemBean> items) {
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        double total = 0;
        for (ItemBean item : items) {
            total += Math.max(0, item.getCpm());
        }
        if (total <= 0) {
            return items.get(random.nextInt(items.size()));
        }
        double point = random.nextDouble() * total;
        for (ItemBean item : items) {
            point -= Math.max(0, item.getCpm());
            if (point < 0) {
                return item;
            }
        }
        return items.get(items.size() - 1);
    }

    public static ItemBean pickItem(List<ItemBean> items) {
        return selectItem(items);
    }

    public static ItemBean selectItemBean(List<ItemBean> items) {
        return selectItem(items);
    }

    public static <T> T pickRandom(List<T> list) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(random.nextInt(list.size()));
    }

    /**
     * An item of the placement's strategy picked by cpm, or null when it has none.
     */
    public static ItemBean getItemBean(String tag) {
        return selectItem(getAdStrategy(tag));
    }

    /**
     * The id of an item of placement {@code name} in layer {@code area} picked by cpm, leaving out {@code excludeIds}.
     */
    public static String pickAdId(String name, int area, Set<String> excludeIds) {
        List<ItemBean> candidates = new ArrayList<>();
        for (ItemBean item : getAdStrategy(name)) {
            if (item.getLayer() == area && !TextUtils.isEmpty(item.getId()) && item.getCpm() > 0
                    && (excludeIds == null || !excludeIds.contains(item.getId()))) {
                candidates.add(item);
            }
        }
        ItemBean item = selectItem(candidates);
        return item == null ? null : item.getId();
    }

    /**
     * Whether the ad's GDT ECPM level reaches the lowest level the item accepts.
     */
    public static boolean isEcpmLevelAllowed(ItemBean item, String ecpmLevel) {
        if (item == null || TextUtils.isEmpty(item.getEcpmLevel())) {
            return true;
        }
        try {
            return Integer.parseInt(ecpmLevel) >= Integer.parseInt(item.getEcpmLevel());
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static boolean isEcpmAccepted(ItemBean item, String ecpmLevel) {
        return isEcpmLevelAllowed(item, ecpmLevel);
    }

    // ---- skip / close button ----

    /**
     * Whether the skip or close button takes clicks at once (otherwise only near the end of its countdown):
     * the clickable flag of the placement's settings for the item's show type.
     */
    public static boolean isClickSkipEnabled(Map<String, ParameterBean> configs, String tag, ItemBean item) {
        if (item == null) {
            return false;
        }
        ParameterBean.TypeConf typeConf = ParametersConfig.getTypeConfig(configs, tag, item.getShowType());
        return typeConf != null && typeConf.isClickable();
    }

    public static boolean isSkipEnabled(Map<String, ParameterBean> configs, String tag, ItemBean item) {
        return isClickSkipEnabled(configs, tag, item);
    }

    public static boolean isSkipClickable(Map<String, ParameterBean> configs, String tag, ItemBean item) {
        return isClickSkipEnabled(configs, tag, item);
    }

    public static boolean isCloseClickable(Map<String, ParameterBean> configs, String tag, ItemBean item) {
        return isClickSkipEnabled(configs, tag, item);
    }

    public static boolean matchesConfig(Map<String, ParameterBean> configs, String tag, ItemBean item) {
        return isClickSkipEnabled(configs, tag, item);
    }

    public static boolean shouldBindCloseClick(Map<String, ParameterBean> configs, String tag, ItemBean item) {
        return isClickSkipEnabled(configs, tag, item);
    }

    // ---- reporting ----

    /**
     * The ad's details for the listeners' *Detail / *WithInfo callbacks.
     */
    public static Map<String, Object> buildAdInfo(AdController<?> ad, String chanceKey, String chanceValue) {
        Map<String, Object> info = new HashMap<>();
        if (ad != null) {
            ItemBean item = ad.getItemBean();
            info.put(StringDecryptor.decrypt(""), ad.getAdKey());
            info.put(StringDecryptor.decrypt(""), ad.getAdPositionTag());
            info.put(StringDecryptor.decrypt(""), ad.getAdSource());
            info.put(StringDecryptor.decrypt(""), ad.getAdType());
            if (item != null) {
                info.put(StringDecryptor.decrypt(""), item.getName());
                info.put(StringDecryptor.decrypt(""), item.getLayer());
                info.put(StringDecryptor.decrypt(""), item.getShowType());
            }
        }
        info.put(StringDecryptor.decrypt(""), chanceKey);
        info.put(StringDecryptor.decrypt(""), chanceValue);
        return info;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
