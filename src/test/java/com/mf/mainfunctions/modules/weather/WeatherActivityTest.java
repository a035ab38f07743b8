package com.mf.mainfunctions.modules.weather;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.weather.fragment.WeatherFragment;
import com.rallebex.lib.app_proxy.app.AppProxy;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weather screen hosts the weather page (the feed SDK is off); the tree has no weather source, so the page
 * says there is no data. Its start method goes through a scheduled start that asks for the DisplayManager under a
 * hidden name and gives up, so the screen is opened here directly.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheWeatherPageWithoutData() {
        FragmentActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_weather_target) instanceof WeatherFragment);
        TextView state = activity.findViewById(R.id.tv_weather_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("No weather data", state.getText().toString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
