package dl.recommend;

import dl.prefs.PrefsHelper;

/**
 * Counts the clicks on the home screen's recommendation card.
 */
public final class RecommendTracker {

    private static final String KEY_CLICKS = "recommend_clicks";

    private RecommendTracker() {
    }

    public static void onRecommendClick() {
        PrefsHelper.putInt(KEY_CLICKS, PrefsHelper.getIntOrDefault(KEY_CLICKS, 0) + 1);
    }
}
