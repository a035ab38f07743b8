package dl.tips;

import dl.prefs.PrefsHelper;

/**
 * How often and on which day the home screen last counted the "open notification access" tip.
 */
public final class OpenTipStore {

    public static final OpenTipStore INSTANCE = new OpenTipStore();

    private static final String KEY_COUNT = "open_tip_count";
    private static final String KEY_DATE = "open_tip_date";

    private OpenTipStore() {
    }

    public int getTipCount() {
        return PrefsHelper.getIntOrDefault(KEY_COUNT, 0);
    }

    public void incrementTipCount() {
        PrefsHelper.putInt(KEY_COUNT, getTipCount() + 1);
    }

    public String getLastTipDate() {
        return PrefsHelper.getString(KEY_DATE);
    }

    public void saveTipDate(String date) {
        PrefsHelper.putString(KEY_DATE, date);
    }
}
