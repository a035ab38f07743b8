// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient): not the real SDK.
// It asks no server: startLocation answers the listener, on the main looper, with Android's last known
// location over the enabled providers when the app holds a location permission, else with an
// AMapLocation carrying a non-zero error code and info.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.List;

public class AMapLocationClient {

    /** No location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** No provider had a location. */
    private static final int ERROR_NO_LOCATION = 8;

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is stored but never read, so mode, once-location and timeout change nothing here,
     * unlike the AMap SDK, which locates by them.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Each call posts one answer built from cached platform locations; the AMap SDK runs its own
     * positioning and keeps reporting unless once-location is set.
     */
    public void startLocation() {
        final AMapLocation result = locate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener l = listener;
                if (l != null) {
                    l.onLocationChanged(result);
                }
            }
        });
    }

    private AMapLocation locate() {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return failure(ERROR_NO_PERMISSION, "no location permission");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return failure(ERROR_NO_LOCATION, "no location service");
        }
        Location best = null;
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return failure(ERROR_NO_PERMISSION, "no location permission");
        }
        if (best == null) {
            return failure(ERROR_NO_LOCATION, "no last known location");
        }
        return new AMapLocation(best);
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
