package com.mf.mainfunctions.modules.weather;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.weather.fragment.WeatherFragment;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.sun.net.httpserver.HttpServer;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import dl.lifecycle.LifecycleCallback;
import dl.lifecycle.LifecycleManager;
import location.provider.LocationInfo;

/**
 * The weather screen hosts the weather page (the feed SDK is off); a location handed to LifecycleManager is asked
 * of the weather server that weather.url names, and the page shows its answer. Its start method goes through a
 * scheduled start that asks for the DisplayManager under a hidden name and gives up, so the screen is opened here
 * directly.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    private static final String DAY = "{\"adCode\":\"2024-06-0%d\",\"cityCode\":\"Mon\",\"name\":\"Rain\","
            + "\"parentCode\":\"2%d\",\"level\":\"N\",\"polyline\":\"3\"}";
    private static final String ANSWER = "{\"live\":{\"city\":\"Xuhui\",\"district\":{\"name\":\"Sunny\","
            + "\"temperature\":\"26\"}},\"forecast\":{\"districts\":[" + String.format(DAY, 1, 4) + ","
            + String.format(DAY, 2, 5) + "]}}";

    private HttpServer server;
    private ActivityController<WeatherActivity> controller;
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private final CountDownLatch answered = new CountDownLatch(1);
    private final LifecycleCallback listener = new LifecycleCallback() {
        @Override
        public void onDataChanged() {
            answered.countDown();
        }

        @Override
        public void onDataError() {
            answered.countDown();
        }
    };

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        LifecycleManager.getInstance().unregisterCallback(listener);
        controller.pause().stop().destroy();
        System.clearProperty("weather.url");
        server.stop(0);
    }

    /** Serves the answer, opens the weather screen and hands LifecycleManager a location until the server answered. */
    private WeatherActivity askForWeather(int code, String answer) throws Exception {
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weather", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("weather.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/weather");
        controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_weather_target) instanceof WeatherFragment);

        Constructor<LocationInfo> constructor = LocationInfo.class.getDeclaredConstructor(int.class);
        constructor.setAccessible(true);
        LocationInfo location = constructor.newInstance(101);
        location.adCode = "310104";
        location.city = "Xuhui";
        LifecycleManager.getInstance().registerCallback(listener);
        LifecycleManager.getInstance().updateLocation(location);
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(queries.contains("city=310104"));
        return controller.get();
    }

    @Test
    public void showsTheWeatherTheServerAnswers() throws Exception {
        WeatherActivity activity = askForWeather(200, ANSWER);

        assertEquals("Sunny", LifecycleManager.getInstance().getDistrictDetail().district.name);
        assertEquals(2, LifecycleManager.getInstance().getDistrictList().districts.size());
        assertEquals("Xuhui", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("Sunny 26°", ((TextView) activity.findViewById(R.id.tv_weather)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_weather_state).getVisibility());
        RecyclerView forecast = activity.findViewById(R.id.recycler_view);
        assertEquals(2, forecast.getChildCount());
        assertEquals("06-02", ((TextView) forecast.getChildAt(1).findViewById(R.id.tv_date)).getText().toString());
        assertEquals("Rain", ((TextView) forecast.getChildAt(1).findViewById(R.id.tv_weather)).getText().toString());
    }

    @Test
    public void serverErrorShowsNoData() throws Exception {
        WeatherActivity activity = askForWeather(500, ANSWER);

        TextView state = activity.findViewById(R.id.tv_weather_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("No weather data", state.getText().toString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
