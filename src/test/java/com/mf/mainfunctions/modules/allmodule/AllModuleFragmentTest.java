/*
 * Checks that the all-modules tab, with ads on and both content tabs enabled in the remote config,
 * lists those tabs under their configured names. setUp turns ads on by reflection and edits the
 * shared config object in place, saving it as JSON first. tearDown clears the ads bean and loads
 * that JSON back. Both are static state that outlives the test, so the two must run as a pair. The
 * test hosts the fragment, polls until its adapter has rows, lays the list out so the rows become
 * child views, and reads their titles.
 */
package com.mf.mainfunctions.modules.allmodule;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mf.mainfunctions.R;
import com.privitro.common.bean.AdsBean;
import com.privitro.common.config.PriviTroConfig;
import com.re.co.b.RemoteConfig;
import com.rallebex.lib.app_proxy.app.AppProxy;

import dl.config.AppConfigHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The all-modules tab lists the module sections of its data file, then, with ads on, a section of the content
 * tabs that the remote config turns on. The data file's name is hidden, so only the content section shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AllModuleFragmentTest {

    /**
     * JSON copy of the remote config taken before setUp edits it; tearDown reloads it so later
     * tests in this JVM see the original values.
     */
    private String saved;

    @Before
    public void setUp() throws Exception {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        // Gson parses the unquoted key leniently; the content-tab section is listed only with ads
        // on.
        setAdsBean(new Gson().fromJson("{adOpen:true}", AdsBean.class));
        RemoteConfig config = AppConfigHolder.INSTANCE.getConfig();
        // The snapshot must come before the edits below, or tearDown would restore the edited
        // values.
        saved = new Gson().toJson(config);
        // Both flags turn on their content tabs; the names set next are the titles the rows must
        // show.
        config.getCommon().mainPageBaidu = true;
        config.getCommon().mainPageKs = true;
        config.getTabNames().baiduTab = "News feed";
        config.getTabNames().ksTab = "Short videos";
    }

    @After
    public void tearDown() throws Exception {
        setAdsBean(null);
        AppConfigHolder.INSTANCE.loadConfigBean(saved, AppConfigHolder.INSTANCE.getConfig().getClass());
    }

    @Test
    public void listsTheContentTabsTheConfigTurnsOn() throws Exception {
        // the home screen's tab host
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so rv_modules can be looked up on the
        // next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AllModuleFragment()).commitNow();
        RecyclerView list = home.findViewById(R.id.rv_modules);
        // The list fills asynchronously, so poll for up to 10 s of real time. Each pass runs the
        // posted main-looper work, then sleeps so background threads can progress. If the time
        // runs out, the title assertion fails instead.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // RecyclerView creates child views only on layout; 1080x1920 leaves room for all three
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // the section's title is hidden too
        assertEquals(List.of("", "News feed", "Short videos"), rows);
        // Child 1 is the "News feed" row, which must respond to taps.
        assertTrue(list.getChildAt(1).hasOnClickListeners());
    }

    /**
     * Writes the static adsBean field of the ads config; passing null clears it.
     */
    private static void setAdsBean(AdsBean bean) throws Exception {
        Field field = PriviTroConfig.class.getDeclaredField("adsBean");
        field.setAccessible(true);
        field.set(null, bean);
    }
}
