/*
 * Screen that hosts one weather fragment in fl_weather_target. It chooses a mixed
 * weather-and-video fragment when ads may be shown and the ad SDK reports itself initialized, and
 * a plain weather fragment otherwise. Activity results go to whichever of the two is added, and
 * only the mixed one is asked to consume back presses. Launch extras drive event reporting, and
 * the time between onStart and onStop is reported in whole seconds.
 */
package com.mf.mainfunctions.modules.weather;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.common.util.ActivityUtils;
import com.app.common.util.IntentHelper;
import com.app.common.util.ProcessUtils;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.mixweathervideo.MixWeatherVideo2Fragment;
import com.mf.mainfunctions.modules.weather.fragment.WeatherFragment;
import com.su.bs.ui.activity.BaseActivity;

import dl.sdkinit.AdSdkInitializer;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.event.EventTracker;
import app.log2.ActivityLogger;
import dl.notify.NotifyCounter;
import app.session.SafeEventSender;

public class WeatherActivity extends BaseActivity {

    private static final String TAG = null;
    private long shownTime;
    private MixWeatherVideo2Fragment fragment;
    private WeatherFragment weatherFragment;

    /**
     * Does nothing outside the main process; otherwise it targets this class, adds
     * FLAG_ACTIVITY_CLEAR_TASK to the caller's flags and launches with request code 4020.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        intent.setClass(context, WeatherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.launchActivity(context, intent, 4020);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_weather;
    }

    @Override
    protected void initWidget() {
        // Only one of the two fields is set in a given setup, which is why later methods
        // null-check both.
        if (AdUtils.canShowAds()
                && AdSdkInitializer.getInstance().isBaiduInitialized()) {
            fragment = new MixWeatherVideo2Fragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_weather_target, fragment).commitAllowingStateLoss();
        } else {
            weatherFragment = new WeatherFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_weather_target, weatherFragment).commitAllowingStateLoss();
        }
        IntentHelper.handle(getIntent());
        // A launch that carries the integer extra 220043 under a decrypted key sends a tagged
        // event; a missing extra reads as 0 and is skipped.
        if (220043 == getIntent().getIntExtra(StringDecryptor.decrypt(""), 0)) {
            SafeEventSender.sendTagged(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""));
        }
        String from = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // A non-empty source extra is appended to a decrypted prefix to form the tracked value.
        if (!TextUtils.isEmpty(from)) {
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + from);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (weatherFragment != null && weatherFragment.isAdded()) {
            weatherFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fires for every fragment attached to this activity, not only the weather fragments.
        EventTracker.track(StringDecryptor.decrypt(""));
    }

    @Override
    public void onBackPressed() {
        // If the mixed fragment handles back, the activity stays open; the plain weather fragment
        // is never asked.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        // For the same 220043 launch, posts message 910 and sets a fade transition before
        // finishing.
        if (220043 == getIntent().getIntExtra(StringDecryptor.decrypt(""), 0)) {
            EventDispatcher.post(new EventMessage(910));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared pending-notification flag each time the screen comes to the front.
        NotifyCounter.pendingNotify = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        shownTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Zero means no start is pending, so a second onStop without an onStart reports nothing;
        // e.g. 90500 ms on screen reports 90, by integer division.
        if (shownTime > 0) {
            // visible duration in seconds
            ActivityLogger.reportActivityDuration(this, StringDecryptor.decrypt(""), (System.currentTimeMillis() - shownTime) / 1000);
            // Reset so the duration is reported only once per start.
            shownTime = 0;
        }
    }
}
