package location.provider;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import dl.config.AppConfigHolder;
import dl.context.AppContext;
import dl.prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);
        // the hidden strings are "" at run time: the service's "ok" status and info code too
        byte[] body = "{\"status\":\"\",\"infocode\":\"\",\"adcode\":\"110101\",\"province\":\"Beijing\",\"city\":\"Dongcheng\"}"
                .getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ip", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("location.ip.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ip");
        // the hidden pref keys are all "": start from no cached location (other jobs store other types there)
        PrefsHelper.putStringValue("", "");
        // results count as usable for the configured number of hours
        AppConfigHolder.INSTANCE.getConfig().getCommon().locationInterval = 1;
    }

    @After
    public void tearDown() {
        System.clearProperty("location.ip.url");
        server.stop(0);
    }

    @Test
    public void amapErrorFallsBackToIpLocation() throws Exception {
        // the app checks location permissions under hidden (blank) names: grant what it checks, so that it asks
        // the AMap client, which has no real location permission and answers with an error
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<LocationInfo> result = new AtomicReference<>();
        LocationManager.getInstance().addListener(info -> {
            result.set(info);
            done.countDown();
        });

        LocationManager.getInstance().refresh();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, requests.get());
        LocationInfo info = result.get();
        assertEquals(101, info.type);
        assertEquals(0, info.status);
        assertEquals("110101", info.adCode);
        assertEquals("Beijing", info.province);
        assertEquals("Dongcheng", info.city);
    }
}
