package com.privitro.sdk;

/**
 * The reporter in place until PriviTroSdk.setReport names another: it does nothing.
 */
class DefaultDoAdReporter implements IDoAdReporter {
    @Override
    public void onAdShow(int type, String name, String adId, String tag, String source, int layer, String showType,
                         String chanceKey, String chanceValue) {
    }
}
