/*
 * Singleton that coordinates the two providers and routes their results. refresh prefers the AMap
 * provider when location permission is held and falls back to the IP provider. If neither request
 * starts, it posts event 914 with null data. Providers report back through dispatch, which hands
 * usable info to every listener. Otherwise dispatch retries with the IP provider after an AMap
 * result, or posts event 914 carrying the info.
 */
package location.provider;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.vallelia.cleaner.StringDecryptor;

import dl.context.AppContext;
import dl.event.EventDispatcher;
import dl.message.EventMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationManager {

  /**
   * Copy-on-write list lets dispatch iterate while listeners are added or removed on other
   * threads.
   */
  private final List<LocationCallback> listeners = new CopyOnWriteArrayList<>();
  private final LocationProvider ipProvider = new IpLocationProvider();
  private final LocationProvider amapProvider = new AmapLocationProvider();

  private LocationManager() {
  }

  private static volatile LocationManager ins;

  /**
   * Double-checked locking on the volatile field creates the instance only once.
   */
  public static LocationManager getInstance() {
    if (ins == null) {
      synchronized (LocationManager.class) {
        if (ins == null) {
          ins = new LocationManager();
        }
      }
    }
    return ins;
  }

  /**
   * 刷新城市信息，调用该方法时，会通过{@link LocationCallback 接口回调}返回城市信息
   */
  public synchronized void refresh() {

    boolean result = false;
    if (hasLocationPermission(AppContext.getContext())) {
      result = amapProvider.requestLocation();
      if (result) return;
    }
    // This line is reached only when permission is missing or the AMap request returned false, so
    // result is false here and the IP provider is always tried.
    result = !result ? ipProvider.requestLocation() : false;
    if (!result) postEvent(null);
  }

  void postEvent(LocationInfo locationInfo) {
    EventMessage<LocationInfo> eventMessage =
        new EventMessage<>(914);
    eventMessage.setData(locationInfo);
    EventDispatcher.post(eventMessage);
  }

  void dispatch(LocationInfo locationInfo) {
    if (LocationProvider.isUsable(locationInfo)) {
      for (LocationCallback listener : listeners) {
        listener.onLocationResult(locationInfo);
      }
      return;
    }
    // An AMap result that is not usable gets one IP attempt; false from it means no URL is set.
    if (locationInfo.type == 102) {
      boolean result = ipProvider.requestLocation();
      if (!result) postEvent(locationInfo);
    } else {
      postEvent(locationInfo);
    }
  }

  /**
   * 添加定位信息回调监听，请保证在合适的时机自己移除该监听，
   * 否则可能造成内存泄漏
   */
  public synchronized void addListener(LocationCallback listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public boolean hasLocationPermission(Context context) {
    return ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * 移除定位信息回调监听
   */
  public void removeListener(LocationCallback listener) {
    listeners.remove(listener);
  }
}
