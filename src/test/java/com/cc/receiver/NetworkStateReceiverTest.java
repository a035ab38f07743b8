/*
 * Feeds NetworkStateReceiver the same wifi-disconnected intent twice and checks the events it
 * posts through EventDispatcher. A Codes subscriber collects those events as integer codes. The
 * first delivery stands for the sticky broadcast a receiver gets at registration and must post
 * nothing; the second must post 911 as the first event. Registering Codes in setUp and removing it
 * in tearDown keeps events from other tests out of the list.
 */
package com.cc.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.AppIdle;

import dl.context.AppContext;
import dl.event.EventDispatcher;
import dl.message.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    public static class Codes {
        final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void on(EventMessage<?> event) {
            seen.add(event.getCode());
        }
    }

    private final Codes codes = new Codes();

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        EventDispatcher.register(codes);
    }

    @After
    public void tearDown() {
        EventDispatcher.unregister(codes);
    }

    @Test
    public void stickyBroadcastAtRegistrationIsIgnoredAndLaterChangesTellTheApp() {
        NetworkStateReceiver receiver = new NetworkStateReceiver();
        // The NetworkInfo is a wifi network, subtype 0, marked available, whose state and detailed
        // state are both DISCONNECTED.
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // the network-change action and its extra key are hidden ("")
        Intent change = new Intent("").putExtra("", lost);

        // Both calls go to the same receiver instance, which is what lets the second delivery
        // behave differently from the first.
        receiver.onReceive(RuntimeEnvironment.getApplication(), change);
        assertTrue(codes.seen.isEmpty());
        receiver.onReceive(RuntimeEnvironment.getApplication(), change);

        // Only the first code is checked; any later codes in the list are not.
        assertEquals(911, (int) codes.seen.get(0));
    }
}
