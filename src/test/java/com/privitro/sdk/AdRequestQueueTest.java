package com.privitro.sdk;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;

import androidx.annotation.Nullable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRequestQueueTest {
    private SdkIniter savedIniter;

    /** One queued load: its creator hands out an ad that the test prepares or fails through the scene's listener. */
    private static class Load extends DoAdCreateListenerAdapter<IDoAd> implements AdRequestQueue.AdCreator<Object, AdListenerWrapper<IDoAd>, IDoAd> {
        int started, succeeded, createFailed;
        AdListenerWrapper<IDoAd> events;

        @Override
        public void onAdCreateSucc(IDoAd ad) {
            succeeded++;
        }

        @Override
        public void onAdCreateFailed(int code, @Nullable Object source) {
            createFailed++;
        }

        @Override
        public Object createLoader() {
            started++;
            return this;
        }

        @Override
        public AdListenerWrapper<IDoAd> createScene(Object loader, AdListenerWrapper<IDoAd> listener) {
            events = listener;
            return listener;
        }

        @Override
        public IDoAd create(Object loader, AdListenerWrapper<IDoAd> scene) {
            return new IDoAd() {
                @Override
                public void onDestroy() {
                }

                @Override
                public Integer getPrice() {
                    return null;
                }
            };
        }

        @Override
        public int prepare(Object loader, AdListenerWrapper<IDoAd> scene) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        AppIdle.settle();
        savedIniter = AdRequestQueue.sdkInitializer;
        if (savedIniter == null) {
            AdRequestQueue.sdkInitializer = new SdkIniter();
        }
    }

    @After
    public void tearDown() {
        AdRequestQueue.sdkInitializer = savedIniter;
    }

    @Test
    public void failureOfAnAdAlreadyHandedOutNeitherReportsCreateFailedNorFreesTheQueue() {
        AdRequestQueue<Object, AdListenerWrapper<IDoAd>, IDoAd> queue = new AdRequestQueue<>(-23);
        List<Load> loads = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            loads.add(new Load());
        }
        queue.enqueue("tag", "value", loads.get(0), loads.get(0));
        loads.get(0).events.onAdPrepared();
        queue.enqueue("tag", "value", loads.get(1), loads.get(1));

        // the first ad, already handed out, fails to show while the second load runs
        loads.get(0).events.onAdFailed(-1, null);
        queue.enqueue("tag", "value", loads.get(2), loads.get(2));

        assertEquals(1, loads.get(0).succeeded);
        assertEquals(0, loads.get(0).createFailed);
        assertEquals(1, loads.get(1).started);
        assertEquals(0, loads.get(2).started);
    }
}
