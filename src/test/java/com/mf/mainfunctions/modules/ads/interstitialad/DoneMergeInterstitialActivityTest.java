package com.mf.mainfunctions.modules.ads.interstitialad;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.Gson;
import com.privitro.common.bean.AdsBean;
import com.privitro.common.config.PriviTroConfig;

import dl.state.AdState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The transparent interstitial between the done animation and the result card returns 7001 at once when no ad
 * can be shown. The screen-on check asks for the PowerManager under a hidden name, so it never tries an ad.
 */
@RunWith(RobolectricTestRunner.class)
public class DoneMergeInterstitialActivityTest {

    @Before
    public void setUp() throws Exception {
        AppIdle.settle();
        setAdsBean(new Gson().fromJson("{adOpen:true}", AdsBean.class));
    }

    @After
    public void tearDown() throws Exception {
        setAdsBean(null);
    }

    @Test
    public void returnsTheAdClosedCodeAtOnceWithoutAnAd() {
        AdState.adShown = true;
        Activity activity = Robolectric.buildActivity(DoneMergeInterstitialActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(7001, shadowOf(activity).getResultCode());
        assertFalse(AdState.adShown);
    }

    private static void setAdsBean(AdsBean bean) throws Exception {
        Field field = PriviTroConfig.class.getDeclaredField("adsBean");
        field.setAccessible(true);
        field.set(null, bean);
    }
}
