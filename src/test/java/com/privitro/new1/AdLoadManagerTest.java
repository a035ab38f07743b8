package com.privitro.new1;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privitro.common.bean.AdsBean;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.common.config.PriviTroConfig;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import dl.context.AppContext;

@RunWith(RobolectricTestRunner.class)
public class AdLoadManagerTest {
    private static final String TAG = "native_test";

    private Activity activity;
    private final Caller caller = new Caller();

    /** A screen's side: its placement (tag + strategy, one source in each layer) and the AdEventListener it gets. */
    private static class Caller implements AdSizeConfig, AdEventListener {
        int prepared, failed, impressed;

        @Override
        public String getAdPositionTag() {
            return TAG;
        }

        @Override
        public List<ItemBean> getAdRequestStrategy() {
            return new Gson().fromJson("[{id:'301',adTypeId:'sdk_a',layer:0,showType:'native',cpm:2},"
                            + "{id:'302',adTypeId:'sdk_b',layer:1,showType:'native',cpm:1},"
                            + "{id:'303',adTypeId:'sdk_c',layer:2,showType:'native',cpm:1}]",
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
        public int getAdRequestAcceptedAdWidthInDp() {
            return 320;
        }

        @Override
        public int getAdRequestAcceptedAdHeightInDp() {
            return 0;
        }

        @Override
        public int getDrawAdAcceptedWithInDp() {
            return 320;
        }

        @Override
        public int getDrawAdAcceptedHeightInDp() {
            return 520;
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
        ParametersConfig.nativeConfigs.put(TAG, new Gson().fromJson(
                "{layerConfList:[{layer:0,paralNum:2,loadDeep:3,bestWaitTime:1000,timeOut:1500}]}",
                ParameterBean.class));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        ParametersConfig.nativeConfigs.clear();
        setAdsBean(null);
    }

    @Test
    public void nativeSlotWithNoLoadableSourceIsNotStartedAndShowsNothing() {
        // as the result page and the home screen do
        AdLoadManager manager = InstanceCache.getOrCreateEntry(TAG);
        manager.setCurrentAd(new AdLoadManager.AdSlot2.AdSlotBuilder(caller, caller).build());

        // the ad-type filter and dispatch key on hidden strings: no source of any layer starts a load
        assertEquals(5, manager.loadAd());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        assertFalse(manager.showAvailableAd(activity, new FrameLayout(activity)));
        assertEquals(0, caller.prepared);
        assertEquals(0, caller.impressed);
    }

    @Test
    public void everyLayerFailsWhenEverySdkAnswersNoAdAndTheCallerIsTold() throws Exception {
        AdLoadManager manager = new AdLoadManager();
        manager.setCurrentAd(new AdLoadManager.AdSlot2.AdSlotBuilder(caller, caller).build());
        List<NativeAdLoader> layers = layersOf(manager);

        // one SDK load in each layer (GDT express, Pangle banner, GDT self-rendered); each stand-in answers "no ad"
        startSdkLoad(layers.get(0), 0, "loadGdtExpressAd");
        startSdkLoad(layers.get(1), 1, "loadTtBannerAd");
        startSdkLoad(layers.get(2), 2, "loadGdtNativeAd");
        assertEquals(0, caller.failed);

        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        for (NativeAdLoader layer : layers) {
            assertEquals(104, layer.getState());
        }
        assertEquals(1, caller.failed);
        assertEquals(0, caller.prepared);
        assertFalse(manager.showAvailableAd(activity, new FrameLayout(activity)));
    }

    @Test
    public void slotWithoutASizeConfigIsNotLoaded() {
        AdLoadManager manager = new AdLoadManager();
        manager.setCurrentAd(new AdLoadManager.AdSlot2.AdSlotBuilder(caller, null).build());

        assertEquals(3, manager.loadAd());
        assertEquals(0, caller.prepared);
    }

    /** What NativeAdLoader.startLoad and AdLoader.loadAd do for a source whose type names that SDK. */
    @SuppressWarnings("unchecked")
    private void startSdkLoad(NativeAdLoader layer, int index, String method) throws Exception {
        ItemBean item = caller.getAdRequestStrategy().get(index);
        AdLoader sdkLoader = new AdLoader(layer, caller, index);
        sdkLoader.item = item;
        sdkLoader.state = 102;
        Field state = NativeAdLoader.class.getDeclaredField("state");
        state.setAccessible(true);
        state.setInt(layer, 102);
        Field loaders = NativeAdLoader.class.getDeclaredField("loaders");
        loaders.setAccessible(true);
        ((List<AdLoader>) loaders.get(layer)).add(sdkLoader);
        Method load = AdLoader.class.getDeclaredMethod(method, Context.class, ItemBean.class);
        load.setAccessible(true);
        load.invoke(sdkLoader, RuntimeEnvironment.getApplication(), item);
    }

    @SuppressWarnings("unchecked")
    private static List<NativeAdLoader> layersOf(AdLoadManager manager) throws Exception {
        Field adList = AdLoadManager.class.getDeclaredField("adList");
        adList.setAccessible(true);
        Object list = adList.get(manager);
        Field items = list.getClass().getDeclaredField("items");
        items.setAccessible(true);
        return (List<NativeAdLoader>) items.get(list);
    }

    private static void setAdsBean(AdsBean bean) throws Exception {
        Field adsBean = PriviTroConfig.class.getDeclaredField("adsBean");
        adsBean.setAccessible(true);
        adsBean.set(null, bean);
    }
}
