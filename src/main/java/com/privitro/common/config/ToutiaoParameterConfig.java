/*
 * Builds ad requests for the TTAdSdk SDK: getAdNative gives the loader, and three slot builders
 * turn an ad id into an AdSlot sized for interstitial, native or splash ads. Each builder returns
 * null for a null or empty id, and also returns null if building throws.
 */
package com.privitro.common.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.privitro.utils.AdSizeUtils;
import com.vallelia.cleaner.StringDecryptor;

public class ToutiaoParameterConfig {
    /**
     * Each call asks the SDK's ad manager for a new TTAdNative bound to the given context.
     */
    public static TTAdNative getAdNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public static AdSlot getInterstitialSlot(String adId, int adCount, Context context) {
        try {
            return !TextUtils.isEmpty(adId) ? new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true).setAdCount(adCount).setImageAcceptedSize(600, 600).build() : null;
        } catch (Exception e) {
            // Failures are logged as warnings and returned as null, so callers must check the
            // result.
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            return null;
        }
    }

    public static AdSlot getNativeSlot(String adId, int adCount, Context context) {
        try {
            // Express width is the AdSizeUtils width minus 28, so 360 becomes 332; height is
            // passed as 0.
            return !TextUtils.isEmpty(adId) ? new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true).setAdCount(adCount).setExpressViewAcceptedSize(AdSizeUtils.getAdWidth(context, AdSizeUtils.getScreenWidth(context)) - 28, 0.0f).setImageAcceptedSize(640, 320).build() : null;
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            return null;
        }
    }

    public static AdSlot getSplashSlot(String adId, Context context) {
        try {
            // Asks for an image the size of the full screen; unlike the other builders, a failure
            // here returns null without logging.
            return !TextUtils.isEmpty(adId) ? new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true).setImageAcceptedSize(AdSizeUtils.getScreenWidth(context), AdSizeUtils.getScreenHeight(context)).build() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
