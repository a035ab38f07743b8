package dl.frequency;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.common.util.TimeUtils;
import com.privitro.common.bean.ItemBean;
import com.privitro.stat.bean.AdStatBaseBean;
import com.privitro.stat.bean.AdStatRecordBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallelia.cleaner.StringDecryptor;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import dl.prefs.PrefsHelper;
import dl.reporting.ReportClock;

/**
 * Ad display frequency recorder.
 * Tracks and persists per-vendor display counts and timing
 * to enforce display frequency limits.
 */
class AdShowRecorder {
    /**
     * Store key prefix.
     */
    private static final String keyPrefix = StringDecryptor.decrypt("");

    /**
     * Cached per-vendor display records.
     */
    private static HashMap<String, AdStatRecordBean> recordCache = new HashMap<>();

    /**
     * Persists a display record to the store.
     *
     * @param record     The record to save
     * @param vendorName Vendor name as storage key suffix
     */
    private static void saveRecord(AdStatRecordBean record, String vendorName) {
        if (null == record) {
            return;
        }
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(record, AdStatRecordBean.class);
        PrefsHelper.putStringValue(keyFor(vendorName), json);
    }

    /**
     * Retrieves the display record for a vendor.
     * Returns cached version when available, otherwise reads from store.
     *
     * @param vendorName Vendor name
     * @return The vendor's display record, creates new if none exists
     */
    @NonNull
    private static AdStatRecordBean getRecord(String vendorName) {
        AdStatRecordBean record = recordCache.get(vendorName);
        if (record == null) {
            String json = PrefsHelper.getString(keyFor(vendorName));
            record = parseRecord(json);
            recordCache.put(vendorName, record);
        }
        if (null == record) {
            record = new AdStatRecordBean();
            recordCache.put(vendorName, record);
        }
        return record;
    }

    /**
     * Parses a display record from a JSON string.
     *
     * @param json JSON string
     * @return The parsed record, returns null if empty or invalid
     */
    private static AdStatRecordBean parseRecord(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new GsonBuilder().create();
        AdStatRecordBean record = null;
        try {
            record = gson.fromJson(json, AdStatRecordBean.class);
        } catch (Exception e) {
            record = null;
        }
        return record;
    }

    /**
     * Builds the complete storage key name.
     *
     * @param suffix Key name suffix
     * @return Complete key name
     */
    private static String keyFor(String suffix) {
        return keyPrefix + suffix;
    }

    /**
     * Records an ad display event and updates statistics counters.
     *
     * @param vendorName Vendor name
     * @param item       The ad item that was displayed
     */
    public static void recordShow(String vendorName, ItemBean item) {
        AdStatRecordBean record = getRecord(vendorName);
        long now = System.currentTimeMillis();
        // Global display counts
        record.setShowCount(record.getShowCount() + 1);
        record.setShowTime(now);
        // Layer display counts
        AdStatBaseBean layerInfo = record.getlayerShowInfo(item.getLayer());
        layerInfo.setShowCount(layerInfo.getShowCount() + 1);
        layerInfo.setShowTime(now);
        // Type display counts
        AdStatBaseBean typeInfo = record.getTypeShowInfo(item.getShowType());
        typeInfo.setShowCount(typeInfo.getShowCount() + 1);
        typeInfo.setShowTime(now);
        // Per-ad display counts
        AdStatBaseBean posInfo = record.getAdShowInfo(item.getLayer(), item.getShowType(),
                item.getAdTypeId(), item.getId());
        posInfo.setShowCount(posInfo.getShowCount() + 1);
        posInfo.setShowTime(now);

        saveRecord(record, vendorName);
    }

    /**
     * Resets the record when its last show time has expired.
     *
     * @param record The display record to check
     */
    static void resetIfExpired(AdStatRecordBean record) {
        if (record.getShowTime() > 0 && TimeUtils.isNewDay(record.getShowTime())) {
            record.reset();
        }
    }

    /**
     * Checks if the vendor has global display quota remaining.
     *
     * @param vendorName     Vendor name
     * @param maxCount       Maximum display count, 0 means unlimited
     * @param intervalSec    Display interval in seconds, 0 means no limit
     * @param silenceSec     Silence time in seconds, 0 means no limit
     * @return true if the ad can be displayed
     */
    static boolean canShowGlobal(String vendorName, int maxCount, int intervalSec,
                                  int silenceSec) {
        AdStatRecordBean record = getRecord(vendorName);
        resetIfExpired(record);

        return checkLimits(record, maxCount, intervalSec, silenceSec);
    }

    /**
     * Checks if the vendor has quota for a specific layer.
     *
     * @param vendorName Vendor name
     * @param layer      Target layer number
     * @param maxCount   Maximum display count
     * @param intervalSec Display interval in seconds
     * @param silenceSec  Silence time in seconds
     * @return true if the ad can be displayed at the specified layer
     */
    static boolean canShowLayer(String vendorName, int layer, int maxCount,
                                 int intervalSec, int silenceSec) {
        AdStatRecordBean record = getRecord(vendorName);
        AdStatBaseBean layerInfo = record.getlayerShowInfo(layer);

        return checkLimits(layerInfo, maxCount, intervalSec, silenceSec);
    }

    /**
     * Checks if the vendor has quota for a specific type.
     *
     * @param vendorName Vendor name
     * @param type       Target type
     * @param maxCount   Maximum display count
     * @param intervalSec Display interval in seconds
     * @param silenceSec  Silence time in seconds
     * @return true if the ad can be displayed for the specified type
     */
    static boolean canShowType(String vendorName, String type, int maxCount,
                                int intervalSec, int silenceSec) {
        AdStatRecordBean record = getRecord(vendorName);
        AdStatBaseBean typeInfo = record.getTypeShowInfo(type);

        return checkLimits(typeInfo, maxCount, intervalSec, silenceSec);
    }

    /**
     * Checks whether the display meets all frequency limit conditions.
     *
     * @param record     Display statistics record
     * @param maxCount   Maximum display count
     * @param intervalSec Display interval in seconds
     * @param silenceSec  Silence time in seconds
     * @return true if the display meets all conditions
     */
    private static boolean checkLimits(AdStatBaseBean record, int maxCount,
                                        int intervalSec, int silenceSec) {
        // Check display count limit
        if (maxCount > 0 && record.getShowCount() >= maxCount) {
            return false;
        }

        // Check display interval limit
        long intervalMs = TimeUnit.SECONDS.toMillis(intervalSec);
        long now = System.currentTimeMillis();
        if (intervalSec > 0 && now > record.getShowTime()
                && now - record.getShowTime() < intervalMs) {
            return false;
        }

        // Check silence time
        long silenceMs = TimeUnit.SECONDS.toMillis(silenceSec);
        if (silenceSec > 0 && ReportClock.sinceLastReport() < silenceMs) {
            return false;
        }

        return true;
    }
}
