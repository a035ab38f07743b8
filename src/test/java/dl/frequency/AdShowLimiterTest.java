/*
 * Tests each cap of AdShowLimiter on its own placement name. Configs are parsed from relaxed JSON
 * into ParameterBean. Shows are recorded with ItemBeans that carry a layer and a show type. The
 * canShow checks then run against the configs map. The install time is moved through the shadow
 * package info to place the app inside or outside the silence window. The limiter keeps its
 * records between calls, so each test uses its own placement name.
 */
package dl.frequency;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.gson.Gson;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The caps of a placement (max number, show interval, silence time): each one allows, then refuses, as configured. */
@RunWith(RobolectricTestRunner.class)
public class AdShowLimiterTest {
    /**
     * Placement name to config. JUnit builds a new test instance per test, so the map starts empty
     * each time.
     */
    private final Map<String, ParameterBean> configs = new HashMap<>();

    @Before
    public void setUp() {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        // Installed a day ago by default, so no silence window shorter than that is in force.
        installedAgo(24 * 3600 * 1000L);
    }

    @Test
    public void aPlacementWithoutConfigIsNeverCapped() {
        // A show is recorded even though "free" has no config; every check must still allow it.
        AdShowLimiter.recordShow("free", item(0, "native"));

        assertTrue(AdShowLimiter.canShow(configs, "free"));
        assertTrue(AdShowLimiter.canShowAtLayer(configs, "free", 0));
        assertTrue(AdShowLimiter.canShowForType(configs, "free", "native"));
    }

    @Test
    public void maxNumberRefusesOnceReached() {
        // maxnum 2: the first two shows are allowed, then it refuses.
        configs.put("max", config("{maxnum:2}"));

        assertTrue(AdShowLimiter.canShow(configs, "max"));
        AdShowLimiter.recordShow("max", item(0, "native"));
        assertTrue(AdShowLimiter.canShow(configs, "max"));
        AdShowLimiter.recordShow("max", item(1, "native"));
        assertFalse(AdShowLimiter.canShow(configs, "max"));
    }

    @Test
    public void showIntervalRefusesUntilItHasPassed() throws Exception {
        // Refused right after a show, and allowed again once the 1100 ms sleep has passed.
        configs.put("interval", config("{showInterval:1}"));

        assertTrue(AdShowLimiter.canShow(configs, "interval"));
        AdShowLimiter.recordShow("interval", item(0, "native"));
        assertFalse(AdShowLimiter.canShow(configs, "interval"));
        Thread.sleep(1100);
        assertTrue(AdShowLimiter.canShow(configs, "interval"));
    }

    @Test
    public void silenceTimeRefusesSoonAfterInstall() {
        configs.put("silence", config("{silenceTime:3600}"));

        // Installed 60 s ago falls inside the 3600 window and is refused. Installed two hours ago
        // falls past it and is allowed.
        installedAgo(60 * 1000L);
        assertFalse(AdShowLimiter.canShow(configs, "silence"));
        installedAgo(2 * 3600 * 1000L);
        assertTrue(AdShowLimiter.canShow(configs, "silence"));
    }

    @Test
    public void layerAndTypeCapsCountOnlyTheirOwnShows() {
        // Layer 1 allows one show, and type 'draw' allows one show.
        configs.put("parts", config("{layerConfList:[{layer:1,maxnum:1}],typeConfList:[{type:'draw',maxnum:1}]}"));

        // A layer 0 native show counts against neither sub-cap.
        AdShowLimiter.recordShow("parts", item(0, "native"));
        assertTrue(AdShowLimiter.canShowAtLayer(configs, "parts", 1));
        assertTrue(AdShowLimiter.canShowForType(configs, "parts", "draw"));

        AdShowLimiter.recordShow("parts", item(1, "draw"));
        // The layer 1 draw show uses up both sub-caps. Layer 0 and native have no sub-config and
        // stay open, and the placement has no overall maxnum, so canShow stays true.
        assertFalse(AdShowLimiter.canShowAtLayer(configs, "parts", 1));
        assertFalse(AdShowLimiter.canShowForType(configs, "parts", "draw"));
        assertTrue(AdShowLimiter.canShowAtLayer(configs, "parts", 0));
        assertTrue(AdShowLimiter.canShowForType(configs, "parts", "native"));
        assertTrue(AdShowLimiter.canShow(configs, "parts"));
    }

    private static ParameterBean config(String json) {
        // Gson's fromJson reads leniently, which is why unquoted names and single quotes are
        // accepted.
        return new Gson().fromJson(json, ParameterBean.class);
    }

    /**
     * Builds an item with a fixed id, ad type and cpm; only layer and showType vary.
     */
    private static ItemBean item(int layer, String showType) {
        return new Gson().fromJson("{id:'1',adTypeId:'sdk',layer:" + layer + ",showType:'" + showType + "',cpm:1}",
                ItemBean.class);
    }

    /**
     * Sets firstInstallTime on the shadow's mutable package info for this app, the given number of
     * milliseconds before now.
     */
    private static void installedAgo(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - millis;
    }
}
