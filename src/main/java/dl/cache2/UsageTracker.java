/*
 * Keeps a per-day total of cleaned bytes in one preference string of a millisecond timestamp, a
 * separator and a byte count. A call on the same calendar day as the stored timestamp adds to the
 * total, otherwise the total restarts.
 */
package dl.cache2;

import com.app.common.util.DateUtils;

import dl.prefs.PrefsHelper;

/**
 * 정리 사용량 추적을 위한 유틸리티 클래스
 */
public class UsageTracker {
    
    /**
     * 정리 사용량 기록 (일별 누적)
     */
    public static void recordUsage(long cleanedSize) {
        String usageData = PrefsHelper.getString(com.vallelia.cleaner.StringDecryptor.decrypt(""));
        // No stored value means a first record, which holds just this call's size.
        if (android.text.TextUtils.isEmpty(usageData)) {
            usageData = System.currentTimeMillis() + com.vallelia.cleaner.StringDecryptor.decrypt("") + cleanedSize;
            PrefsHelper.putStringValue(com.vallelia.cleaner.StringDecryptor.decrypt(""), usageData);
        } else {
            // A malformed stored value makes Long.parseLong throw NumberFormatException.
            long timestamp = Long.parseLong(usageData.split(com.vallelia.cleaner.StringDecryptor.decrypt(""))[0]);
            long totalSize = Long.parseLong(usageData.split(com.vallelia.cleaner.StringDecryptor.decrypt(""))[1]);
            long currentTime = System.currentTimeMillis();
            String dateStr1 = DateUtils.formatDate(timestamp);
            String dateStr2 = DateUtils.formatDate(currentTime);
            // Days are compared as formatted date strings. For example, 1000 bytes stored earlier
            // today plus 500 now gives 1500; if the stored day was yesterday, it gives 500.
            if (android.text.TextUtils.equals(dateStr1, dateStr2)) {
                usageData = currentTime + com.vallelia.cleaner.StringDecryptor.decrypt("") + (cleanedSize + totalSize);
                PrefsHelper.putStringValue(com.vallelia.cleaner.StringDecryptor.decrypt(""), usageData);
            } else {
                usageData = currentTime + com.vallelia.cleaner.StringDecryptor.decrypt("") + cleanedSize;
                PrefsHelper.putStringValue(com.vallelia.cleaner.StringDecryptor.decrypt(""), usageData);
            }
        }
    }

}
