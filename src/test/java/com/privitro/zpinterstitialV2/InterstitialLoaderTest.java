package com.privitro.zpinterstitialV2;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privitro.common.bean.AdsBean;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.new1.InstanceCache;
import com.kwad.sdk.api.KsNativeAd;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.privitro.new1.AdController;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dl.context.AppContext;

@RunWith(RobolectricTestRunner.class)
public class InterstitialLoaderTest {
    private static final String TAG = "inter_test";

    private Activity activity;
    private final Caller caller = new Caller();

    /** A screen's side: its placement (tag + strategy, one source in each layer) and the AdListener2 it gets. */
    private static class Caller implements DrawAdConfig, AdListener2 {
        int prepared, failed, impressed;

        @Override
        public String getAdPositionTag() {
            return TAG;
        }

        @Override
        public List<ItemBean> getAdRequestStrategy() {
            return new Gson().fromJson("[{id:'201',adTypeId:'sdk_a',layer:0,showType:'inter',cpm:2},"
                            + "{id:'202',adTypeId:'sdk_b',layer:1,showType:'inter',cpm:1},"
                            + "{id:'203',adTypeId:'sdk_c',layer:2,showType:'inter',cpm:1}]",
                    new TypeToken<List<ItemBean>>() { }.getType());
        }

        @Override
        public String getChanceKey() {
            return "key";
        }

        @Override
        public String getChanceValue() {
            return "value";
        }

        @Override
        public int getDrawAdAcceptedHeightInDp() {
            return 520;
        }

        @Override
        public int getDrawAdAcceptedWithInDp() {
            return 320;
        }

        @Override
        public void onAdPrepared() {
            prepared++;
        }

        @Override
        public void onAdFailed() {
            failed++;
        }

        @Override
        public void onAdImpressed() {
            impressed++;
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdRewarded() {
        }

        @Override
        public void onAdVideoSkipped() {
        }

        @Override
        public void onAdClosed() {
        }
    }

    @Before
    public void setUp() throws Exception {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // the ads config with ads on, as PriviTroConfig.updateGlobalAdsConfig reads it
        setAdsBean(new Gson().fromJson("{adOpen:true}", AdsBean.class));
        ParametersConfig.interstitialConfigs.put(TAG, new Gson().fromJson(
                "{parallDelay1:500,parallDelay2:600,layerConfList:[{layer:0,paralNum:2,loadDeep:3,bestWaitTime:1000,timeOut:1500}]}",
                ParameterBean.class));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        ParametersConfig.interstitialConfigs.clear();
        setAdsBean(null);
    }

    @Test
    public void interstitialWithNoLoadableSourceIsNotStartedAndShowsNothing() {
        // as BaseActivity does
        InterstitialLoader loader = InstanceCache.getOrCreateInterstitial(TAG);
        loader.setScene(new InterstitialLoader.InterstitialScene.Builder(caller, caller).build());

        // the ad-type dispatch keys on hidden strings: no source of any layer starts a load
        assertEquals(5, loader.loadAd(activity));
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        assertFalse(loader.show(activity, new FrameLayout(activity)));
        assertEquals(0, caller.prepared);
        assertEquals(0, caller.impressed);
    }

    @Test
    public void everyLayerFailsWhenEverySdkAnswersNoAdAndTheCallerIsTold() throws Exception {
        InterstitialLoader loader = new InterstitialLoader();
        InterstitialLoader.InterstitialScene scene = new InterstitialLoader.InterstitialScene.Builder(caller, caller).build();
        loader.setScene(scene);
        List<InterstitialManager> layers = layersOf(loader);

        // one SDK load in each layer, each one's stand-in answers "no ad"
        startSdkLoad(layers.get(0), scene, 0, "loadGdtRewardVideo");
        startSdkLoad(layers.get(1), scene, 1, "loadTtRewardVideo");
        startSdkLoad(layers.get(2), scene, 2, "loadMbRewardVideo");
        assertEquals(0, caller.failed);

        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        for (InterstitialManager layer : layers) {
            assertEquals(104, layer.getState());
        }
        assertEquals(1, caller.failed);
        assertEquals(0, caller.prepared);
        assertFalse(loader.showAd(activity, new FrameLayout(activity)));
    }

    @Test
    public void rewardNativeAdOfAnUnknownMaterialTypeIsNotShown() {
        // a Kuaishou native ad whose material type is none of video (1), single image (2), image group (3)
        KsNativeAd ksAd = (KsNativeAd) Proxy.newProxyInstance(KsNativeAd.class.getClassLoader(), new Class<?>[]{KsNativeAd.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
        NativeAdInterstitial ad = new NativeAdInterstitial(TAG, caller.getAdRequestStrategy().get(0), ksAd);
        ad.shown = true; // the reward form, as the constructor sets it for the reward ad type

        assertFalse(ad.show3(activity, new FrameLayout(activity)));
    }

    @Test
    public void rewardNativeAdWhoseVideoViewFailsToBuildIsNotShown() {
        // a video native ad (image mode 5) that throws while its view is bound
        TTNativeAd ttAd = (TTNativeAd) Proxy.newProxyInstance(TTNativeAd.class.getClassLoader(), new Class<?>[]{TTNativeAd.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("isExpressAd")) return false;
                    if (method.getName().equals("getAdImageMode")) return 5;
                    throw new IllegalStateException("no video");
                });
        NativeInterstitial2 ad = new NativeInterstitial2(TAG, caller.getAdRequestStrategy().get(0), ttAd);
        ad.shown = true;

        assertFalse(ad.show3(activity, new FrameLayout(activity)));
    }

    @Test
    public void fullVideoAdThatTheSdkFailsToShowIsReportedFailedAndClosed() {
        TTFullVideoAd sdkAd = new TTFullVideoAd(activity, "unit") {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
                listener.onFullVideoAdShowFail(new AdError(40001, "cannot show"));
            }
        };
        FullVideoInterstitial ad = new FullVideoInterstitial(TAG, caller.getAdRequestStrategy().get(0), sdkAd);
        ad.setReady(true);
        List<String> told = new ArrayList<>();
        ad.addListener(new AdListener() {
            @Override
            public void onAdShow3(AdController pending) {
                told.add("shown");
            }

            @Override
            public void onAdClosed(AdController pending) {
                told.add("closed");
            }

            @Override
            public void onAdClicked(InterstitialAd pending) {
            }

            @Override
            public void onAdRewarded(InterstitialAd pending) {
            }

            @Override
            public void onAdFailed(InterstitialAd pending) {
                told.add("failed");
            }

            @Override
            public void onAdVideoSkipped(InterstitialAd pending) {
            }
        });

        ad.show3(activity, null);

        assertEquals(List.of("failed", "closed"), told);
    }

    /** What AdLoader.loadAdByType does for a source whose type names that SDK. */
    private void startSdkLoad(InterstitialManager layer, InterstitialLoader.InterstitialScene scene, int index, String method)
            throws Exception {
        AdLoader sdkLoader = new AdLoader(layer, scene.getAdConfig(), index);
        ItemBean item = scene.getAdConfig().getAdRequestStrategy().get(index);
        sdkLoader.itemBean = item;
        Method load = method.equals("loadMbRewardVideo")
                ? AdLoader.class.getDeclaredMethod(method, Activity.class, ItemBean.class)
                : AdLoader.class.getDeclaredMethod(method, ItemBean.class);
        load.setAccessible(true);
        if (load.getParameterCount() == 2) {
            load.invoke(sdkLoader, activity, item);
        } else {
            load.invoke(sdkLoader, item);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<InterstitialManager> layersOf(InterstitialLoader loader) throws Exception {
        Field managers = InterstitialLoader.class.getDeclaredField("managers");
        managers.setAccessible(true);
        return (List<InterstitialManager>) managers.get(loader);
    }

    private static void setAdsBean(AdsBean bean) throws Exception {
        Field adsBean = PriviTroConfig.class.getDeclaredField("adsBean");
        adsBean.setAccessible(true);
        adsBean.set(null, bean);
    }
}
