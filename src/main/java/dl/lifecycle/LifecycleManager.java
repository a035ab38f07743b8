package dl.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import com.rallebex.lib.app_proxy.app.AppProxy;

import data.region.DistrictDetail;
import data.region.DistrictList;
import location.provider.LocationInfo;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One hub for the app's lifecycle listeners: the weather of the current location (read by the
 * toolbar notification and the lock page) and the app coming to or leaving the foreground.
 * Both kinds of listener use {@link LifecycleCallback}; register/add and unregister/remove are
 * the same lists' two names.
 */
public final class LifecycleManager {

    private static volatile LifecycleManager instance;

    private final List<LifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile DistrictList districtList;
    private volatile DistrictDetail districtDetail;
    private int startedActivities;

    private LifecycleManager() {
        Application application = AppProxy.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
    }

    public static LifecycleManager getInstance() {
        if (instance == null) {
            synchronized (LifecycleManager.class) {
                if (instance == null) {
                    instance = new LifecycleManager();
                }
            }
        }
        return instance;
    }

    public void registerCallback(LifecycleCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(LifecycleCallback callback) {
        callbacks.remove(callback);
    }

    public void addCallback(LifecycleCallback callback) {
        registerCallback(callback);
    }

    public void removeCallback(LifecycleCallback callback) {
        unregisterCallback(callback);
    }

    // Weather forecast of the current location, or null while none is known.
    public DistrictList getDistrictList() {
        return districtList;
    }

    // Live weather of the current location, or null while none is known.
    public DistrictDetail getDistrictDetail() {
        return districtDetail;
    }

    /**
     * Takes a new location and asks the weather server (system property weather.url) for its
     * weather, by its area code, else its city; the answer's "live" and "forecast" are kept and
     * the listeners told, or told that the data could not be had.
     */
    public void updateLocation(LocationInfo locationInfo) {
        String baseUrl = System.getProperty("weather.url");
        HttpUrl url = baseUrl != null ? HttpUrl.parse(baseUrl) : null;
        if (url == null) {
            dispatchError();
            return;
        }
        String place = TextUtils.isEmpty(locationInfo.adCode) ? locationInfo.city : locationInfo.adCode;
        Request request = new Request.Builder().url(url.newBuilder().addQueryParameter("city", place).build()).build();
        new OkHttpClient.Builder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dispatchError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("weather server answered " + response.code());
                    }
                    Gson gson = new GsonBuilder().create();
                    JsonObject answer = gson.fromJson(body.string(), JsonObject.class);
                    DistrictDetail detail = gson.fromJson(answer.get("live"), DistrictDetail.class);
                    DistrictList list = gson.fromJson(answer.get("forecast"), DistrictList.class);
                    if (detail == null || list == null) {
                        throw new IOException("no live weather or forecast in the answer");
                    }
                    districtDetail = detail;
                    districtList = list;
                } catch (Exception e) {
                    dispatchError();
                    return;
                }
                for (LifecycleCallback callback : callbacks) {
                    callback.onDataChanged();
                }
            }
        });
    }

    private void dispatchError() {
        for (LifecycleCallback callback : callbacks) {
            callback.onDataError();
        }
    }

    private final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                for (LifecycleCallback callback : callbacks) {
                    callback.onForeground();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0 && --startedActivities == 0) {
                for (LifecycleCallback callback : callbacks) {
                    callback.onBackground();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
