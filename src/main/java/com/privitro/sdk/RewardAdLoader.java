/*
 * Queues reward-ad requests through the AdRequestQueue base class by supplying an AdCreator that
 * builds each part of a request. For each request the creator takes an interstitial loader from
 * InstanceCache by position tag and builds a scene. The scene's listener forwards ad events to the
 * queue's AdListenerWrapper, and its config supplies the tag, request strategy, chance key and
 * value, and size. The creator then preloads with the captured activity and wraps the loader and
 * scene as an IDoRewardAd. Each impression also increments counters persisted in PrefsManager and
 * sends analytics events at selected counts.
 */
package com.privitro.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.InstanceCache;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.zpinterstitialV2.AdDetailListener;
import com.privitro.zpinterstitialV2.DrawAdConfig;
import com.privitro.zpinterstitialV2.InterstitialLoader;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;

import app.prefs.PrefsManager;

import java.util.List;
import java.util.Map;

/**
 * 激励广告加载器
 */
class RewardAdLoader extends AdRequestQueue<InterstitialLoader, InterstitialLoader.InterstitialScene, IDoRewardAd> {
    public RewardAdLoader() {
        // Passes 3 to the AdRequestQueue constructor, which decides what that value governs.
        super(3);
    }

    /**
     * The activity, tag and chance value are captured by the anonymous creator, so every step of
     * this request uses the same activity. The listener adapter may be null and is passed to
     * enqueue unchanged.
     */
    void loadRewardAd(@NonNull final Activity activity, @NonNull final String adPositionTag,
                      @NonNull final String chanceValue, @Nullable final DoAdCreateListenerAdapter<IDoRewardAd> adLoadListenerAdapter) {
        this.enqueue(adPositionTag, chanceValue, adLoadListenerAdapter, new AdCreator<InterstitialLoader, InterstitialLoader.InterstitialScene, IDoRewardAd>() {
            public int prepare(InterstitialLoader adLoader, InterstitialLoader.InterstitialScene loadedAd) {
                // The scene argument is not used here; the result is whatever int preload returns
                // for the captured activity.
                return adLoader.preload(activity);
            }

            public InterstitialLoader createLoader() {
                // The loader is obtained from InstanceCache by position tag rather than
                // constructed here.
                return InstanceCache.getOrCreateInterstitial(adPositionTag);
            }

            public InterstitialLoader.InterstitialScene createScene(final InterstitialLoader adLoader, final AdListenerWrapper<IDoRewardAd> listenerWrapper) {
                // Only the Detail variants carry impression, click and reward to the wrapper. The
                // plain onAdImpressed, onAdClicked and onAdRewarded are left empty, so each of
                // these events is reported once.
                InterstitialLoader.InterstitialScene scene = new InterstitialLoader.InterstitialScene.Builder(new AdDetailListener() {
                    public void onAdImpressed() {
                    }

                    public void onAdClicked() {
                    }

                    public void onAdClosed() {
                        listenerWrapper.onAdClosed();
                    }

                    public void onAdRewarded() {
                    }

                    public void onAdFailed() {
                        // The failure callback carries no detail, so the wrapper receives a fixed
                        // code of -1 and a null message.
                        listenerWrapper.onAdFailed(-1, null);
                    }

                    public void onAdPrepared() {
                        listenerWrapper.onAdPrepared();
                    }

                    public void onAdVideoSkipped() {
                        listenerWrapper.onAdVideoSkipped();
                    }

                    @Override
                    public void onAdRewardedDetail(@NonNull Map<String, Object> map) {
                        listenerWrapper.onAdRewarded();
                    }

                    @Override
                    public void onAdImpressedDetail(@NonNull Map<String, Object> map) {
                        listenerWrapper.onAdImpressedDetail(map);
                        // Runs after the wrapper has been notified, so a counter or analytics step
                        // here cannot delay the impression callback.
                        recordImpression(map);
                    }

                    @Override
                    public void onAdClickedDetail(@NonNull Map<String, Object> map) {
                        listenerWrapper.onAdClicked();
                    }
                }, new DrawAdConfig() {
                    @NonNull
                    @Override
                    public String getAdPositionTag() {
                        return adPositionTag;
                    }

                    @Nullable
                    @Override
                    public List<ItemBean> getAdRequestStrategy() {
                        return AdUtils.getRequestStrategy(getAdPositionTag());
                    }

                    @Nullable
                    @Override
                    public String getChanceKey() {
                        return StringDecryptor.decrypt("");
                    }

                    @Nullable
                    @Override
                    public String getChanceValue() {
                        return chanceValue;
                    }

                    @Override
                    public int getDrawAdAcceptedHeightInDp() {
                        // Width and height both come from DimenUtils with the captured activity
                        // and a second argument of 0.
                        return DimenUtils.getAdHeightDp(activity, 0);
                    }

                    @Override
                    public int getDrawAdAcceptedWithInDp() {
                        return DimenUtils.getAdWidthDp(activity, 0);
                    }
                }).build();
                // The returned scene is the one that create later receives as adState, so
                // destroying the IDoRewardAd destroys this scene.
                adLoader.bindScene(scene);
                return scene;
            }

            @Override
            public IDoRewardAd create(final InterstitialLoader adLoader, final InterstitialLoader.InterstitialScene adState) {
                return new IDoRewardAd() {
                    @Override
                    public boolean show(Activity activity) {
                        // Shows through the shared loader with a null second argument and returns
                        // the loader's success flag.
                        return adLoader.show(activity, null);
                    }

                    @Override
                    public void onDestroy() {
                        adState.destroy();
                    }

                    @Override
                    public Integer getPrice() {
                        // The price is not stored; it is taken from the loader's bid info at call
                        // time through parseSceneId.
                        return parseSceneId(adLoader.getBidInfo());
                    }
                };
            }
        });
    }

    /**
     * Every impression increments one general counter. An Integer value of 0 or 1 under the
     * looked-up map key also increments a second counter first. For example, a value of 1 updates
     * two counters, while a value of 2, a missing key or a non-Integer value updates only the
     * general one.
     */
    private void recordImpression(@NonNull Map<String, Object> map) {
        Object reward = map.get(StringDecryptor.decrypt(""));
        if (reward instanceof Integer) {
            if ((int) reward == 0 || (int) reward == 1) {
                recordShowCount(StringDecryptor.decrypt(""));
            }
        }
        recordShowCount(StringDecryptor.decrypt(""));
    }

    private void recordShowCount(String eventKey) {
        // The count is read before it is incremented, so showCount is the number of earlier
        // impressions recorded under this key.
        String countKey = StringDecryptor.decrypt("") + eventKey;
        int showCount = PrefsManager.getPrimary().getInt(countKey, 0);
        PrefsManager.getPrimary().putInt(countKey, showCount + 1);
        // An event is sent when the earlier count is 0 to 5, and then only at 10, 15 and 20.
        // Counts 6 to 9, 11 to 14, 16 to 19 and anything above 20 are still stored, but no event
        // is sent.
        if (showCount <= 5) {
            AppAnalytics.getInstance().record(countKey + StringDecryptor.decrypt("") + showCount);
        } else if (showCount % 5 == 0 && showCount <= 20) {
            AppAnalytics.getInstance().record(countKey + StringDecryptor.decrypt("") + showCount);
        }
    }
}
