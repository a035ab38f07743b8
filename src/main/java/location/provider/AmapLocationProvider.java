/*
 * Gets a one-shot address fix from the AMap location client and feeds it into the shared location
 * flow. requestLocation checks permission and, the first time a flag is missing, clears the saved
 * values. It then either republishes a still-fresh cached result or starts the client.
 * onLocationChanged copies the ad code, province, city and time into the inherited locationInfo,
 * then publishes and saves it. Every outcome goes through publish, so LocationManager.dispatch
 * decides whether listeners get it or the IP provider is tried.
 */
package location.provider;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.vallelia.cleaner.StringDecryptor;

import dl.context.AppContext;
import dl.event.EventTracker;
import dl.prefs.PrefsHelper;

class AmapLocationProvider extends LocationProvider implements AMapLocationListener {
  private AMapLocationClient client;
  private AMapLocationClientOption clientOption;

  /**
   * Configured once for battery-saving mode, a single latest fix with address, and a ten-second
   * HTTP timeout. State and type 102 mark this provider so dispatch can fall back to the IP lookup
   * when the result is not usable.
   */
  AmapLocationProvider() {
    client = new AMapLocationClient(AppContext.getContext());
    client.setLocationListener(this);
    clientOption = new AMapLocationClientOption();
    clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
    clientOption.setOnceLocation(true);
    clientOption.setOnceLocationLatest(true);
    clientOption.setNeedAddress(true);
    clientOption.setHttpTimeOut(10000L);
    client.setLocationOption(clientOption);
    state = 102;
    locationInfo.type = 102;
  }

  @Override
  boolean requestLocation() {
    synchronized (AmapLocationProvider.class) {
      if (!LocationManager.getInstance().hasLocationPermission(AppContext.getContext())) {
        // Without permission, status 103 is published and false is returned so refresh moves on to
        // the IP provider.
        locationInfo.status = 103;
        publish(locationInfo);
        return false;
      }
      //标记未设置时，清除已保存的定位信息
      if (!PrefsHelper.contains(StringDecryptor.decrypt(""))) {
        PrefsHelper.putBoolean(StringDecryptor.decrypt(""), true);
        PrefsHelper.putStringValue(getCacheKey(), "");
        PrefsHelper.putStringValue(StringDecryptor.decrypt(""), "");
        PrefsHelper.putStringValue(StringDecryptor.decrypt(""), "");
      }
      //缓存可用时，不做定位请求
      if (isUsable(locationInfo)) {
        locationInfo.status = 0;
        publish(locationInfo);
      } else {
        client.startLocation();
      }
    }
    return true;
  }


  @Override
  String getCacheKey() {
    return StringDecryptor.decrypt("");
  }

  @Override
  public void onLocationChanged(AMapLocation location) {
    if (location != null && location.getErrorCode() == 0) {
      // A successful fix that has no ad code is only tracked, and then it falls through to the
      // failure publish below.
      if (!TextUtils.isEmpty(location.getAdCode())) {
        locationInfo.adCode = location.getAdCode();
        locationInfo.province = location.getProvince();
        locationInfo.city = location.getCity();
        locationInfo.time = location.getTime();
        locationInfo.status = 0;
        publish(locationInfo);
        saveToPrefs(locationInfo);
        return;
      } else {
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }
    }

    //未获取到数据
    if (location == null) {
      EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    } else if (location.getErrorCode() != 0) {
      EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + location.getErrorInfo(), StringDecryptor.decrypt(""));
    }
    // On failure the status becomes this provider's state, 102. Dispatch then judges the info only
    // by freshness and ad code.
    locationInfo.status = state;
    publish(locationInfo);
  }
}
