/*
 * Tests SplashAdLoader in three cases. The first uses a loader from the shared cache that starts
 * no load and shows nothing. The second uses a new loader whose three layers each get one SDK load
 * that answers with no ad. The third calls showAd before any state is attached. Setup registers a
 * splash config under TAG and builds a plain activity, and tearDown clears the config map. Caller
 * plays the splash screen and counts each callback, while the private helpers use reflection to
 * reach the loader's layers and start a load by hand.
 */
package dl.splash;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.InstanceCache;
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
public class SplashAdLoaderTest {
    /**
     * The same TAG names Caller's placement and the key of the config put into splashConfigs,
     * which links the two.
     */
    private static final String TAG = "splash_test";

    private Activity activity;
    private final Caller caller = new Caller();

    /** The splash screen's side: its placement (tag + strategy) and the AdCallback2 it gets. */
    private static class Caller implements AdLoadable, AdCallback2 {
        /**
         * One counter per callback lets a test assert exactly how often each one fired.
         */
        int prepared, impressed, closed, failed, clicked;

        @Override
        public String getAdPositionTag() {
            return TAG;
        }

        /**
         * Gson parses a new list on each call. startSdkLoad picks from it by index, so indexes 0,
         * 1 and 2 give ids 101, 102 and 103 in layers 0, 1 and 2.
         */
        @Override
        public List<ItemBean> getAdRequestStrategy() {
            // one source in each layer, of a type the stand-ins know nothing of
            return new Gson().fromJson("[{id:'101',adTypeId:'sdk_a',layer:0,showType:'splash',cpm:2},"
                            + "{id:'102',adTypeId:'sdk_b',layer:1,showType:'splash',cpm:1},"
                            + "{id:'103',adTypeId:'sdk_c',layer:2,showType:'splash',cpm:1}]",
                    new TypeToken<List<ItemBean>>() { }.getType());
        }

        /**
         * A fixed key and value pair handed to the loader through the AdLoadable side.
         */
        @Override
        public String getChanceKey() {
            return "key";
        }

        @Override
        public String getChanceValue() {
            return "value";
        }

        @Override
        public void onAdPrepared() {
            prepared++;
        }

        @Override
        public void onAdImpressed() {
            impressed++;
        }

        @Override
        public void onAdClosed() {
            closed++;
        }

        @Override
        public void onAdFailed() {
            failed++;
        }

        @Override
        public void onAdClicked() {
            clicked++;
        }
    }

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // The entry under TAG sets parallDelay1 to 500 and parallDelay2 to 600, and gives one
        // layerConfList item for layer 0 with paralNum 2 and loadDeep 3.
        ParametersConfig.splashConfigs.put(TAG, new Gson().fromJson(
                "{parallDelay1:500,parallDelay2:600,layerConfList:[{layer:0,paralNum:2,loadDeep:3}]}",
                ParameterBean.class));
        // setup() takes the activity through create, start and resume, so it can host the views
        // passed to the loader.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ParametersConfig.splashConfigs.clear();
    }

    @Test
    public void splashWithNoLoadableAdTellsTheCallerToLeave() {
        // as SplashActivity does
        SplashAdLoader loader = InstanceCache.getSharedInstance();
        // Caller serves as both arguments to the builder: its placement and its callbacks.
        loader.attachState(new SplashAdLoader.SplashAdState.SplashAdStateBuilder(caller, caller).build());

        // the screen check and the ad-type filter key on hidden strings: no layer starts a load
        boolean started = loader.tryShowAd(activity, new TextView(activity), new FrameLayout(activity));

        // Because no load started, no layer holds an ad, so showFirstAvailable also returns false
        // and neither prepared nor impressed moves.
        assertFalse(started);
        assertFalse(loader.showFirstAvailable(activity, new FrameLayout(activity)));
        assertEquals(0, caller.prepared);
        assertEquals(0, caller.impressed);
    }

    @Test
    public void everyLayerFailsWhenEverySdkAnswersNoAdAndTheCallerIsTold() throws Exception {
        // A new SplashAdLoader is used so this test's layers stay apart from the shared instance
        // used above.
        SplashAdLoader loader = new SplashAdLoader();
        loader.attachState(new SplashAdLoader.SplashAdState.SplashAdStateBuilder(caller, caller).build());
        // layersOf returns the loader's own list of layers, so the statuses read below are the
        // loader's state, not copies.
        List<AdLoadListener> layers = layersOf(loader);

        // one SDK load in each layer (Pangle splash, GDT splash, GDT native); each stand-in answers "no ad"
        startSdkLoad(layers.get(0), 0, "loadPangleSplash", Context.class);
        startSdkLoad(layers.get(1), 1, "loadGdtSplash", Activity.class);
        startSdkLoad(layers.get(2), 2, "loadGdtNative", Context.class);
        // While the three loads are pending, no failure is reported yet.
        assertEquals(0, caller.failed);

        // Five seconds of main-looper time lets the no-ad answers arrive and any delayed steps
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        for (AdLoadListener layer : layers) {
            // Each layer ends in status 104, while onAdFailed fires only once for the whole chain
            // rather than once per layer.
            assertEquals(104, layer.getStatus());
        }
        assertEquals(1, caller.failed);
        assertEquals(0, caller.prepared);
        assertFalse(loader.showFirstAvailable(activity, new FrameLayout(activity)));
    }

    @Test
    public void showAdBeforeAnyStateAnswersWithAReason() {
        // No state was attached, so showAd shows nothing and returns a non-zero code.
        int code = new SplashAdLoader().showAd(activity, null, new FrameLayout(activity));

        assertNotEquals(0, code);
    }

    /**
     * What AdLoadListener.start and AdLoader.load do for a source whose type names that SDK (their type dispatch
     * keys on hidden strings, so the test makes the SDK call itself).
     */
    @SuppressWarnings("unchecked")
    private void startSdkLoad(AdLoadListener layer, int index, String method, Class<?> contextType) throws Exception {
        // The AdLoader gets this layer's item, and both it and the layer are set to state 102. The
        // loader joins the layer's private loaders list before the SDK method is called, so the
        // layer tracks its answer.
        ItemBean item = caller.getAdRequestStrategy().get(index);
        AdLoader sdkLoader = new AdLoader(layer, caller, index);
        sdkLoader.currentBean = item;
        sdkLoader.state = 102;
        // status and loaders are private fields of AdLoadListener, so reflection sets the status
        // to 102 and reaches the list.
        Field status = AdLoadListener.class.getDeclaredField("status");
        status.setAccessible(true);
        status.setInt(layer, 102);
        Field loaders = AdLoadListener.class.getDeclaredField("loaders");
        loaders.setAccessible(true);
        ((List<AdLoader>) loaders.get(layer)).add(sdkLoader);
        // getDeclaredMethod needs the exact parameter types, hence contextType: Context for two
        // methods and Activity for one. The activity passed fits both.
        Method load = AdLoader.class.getDeclaredMethod(method, contextType, ItemBean.class);
        load.setAccessible(true);
        load.invoke(sdkLoader, activity, item);
    }

    @SuppressWarnings("unchecked")
    private static List<AdLoadListener> layersOf(SplashAdLoader loader) throws Exception {
        // Reads the loader's private chain field, then that object's private steps field, which
        // holds the AdLoadListener layers.
        Field chainField = SplashAdLoader.class.getDeclaredField("chain");
        chainField.setAccessible(true);
        Object chain = chainField.get(loader);
        Field stepsField = chain.getClass().getDeclaredField("steps");
        stepsField.setAccessible(true);
        return (List<AdLoadListener>) stepsField.get(chain);
    }
}
