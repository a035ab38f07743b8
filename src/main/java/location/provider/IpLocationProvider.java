/*
 * Looks up the city from an HTTP IP-location endpoint with OkHttp and publishes the result through
 * the shared provider flow. requestLocation returns false only when no URL is set. Otherwise it
 * republishes a fresh cached result, or it sends an asynchronous request whose body goes to
 * parseResponse. The loading flag stops overlapping calls from sending a second request while one
 * is pending. A good response fills the ad code, province and city names and the current time,
 * then saves them; every other case publishes status 101.
 */
package location.provider;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallelia.cleaner.StringDecryptor;
import com.tools.amap.bean.LocationIPDataBean;

import dl.event.EventTracker;
import dl.constants.LocationConstants;
import dl.event.EventDispatcher;
import dl.message.EventMessage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IpLocationProvider extends LocationProvider {

    private String url;
    private boolean loading;

    public IpLocationProvider() {
        // 系统属性 location.ip.url 设置时，用它作为 IP 定位接口的地址，代替隐藏的地址
        String baseUrl = System.getProperty("location.ip.url");
        this.url = baseUrl != null ? baseUrl : String.format(StringDecryptor.decrypt(""), LocationConstants.queryParam);
        // State and type 101 identify this provider. For type 101, dispatch does not retry and
        // posts event 914 instead.
        state = 101;
        locationInfo.type = 101;
    }

    @Override
    String getCacheKey() {
        return StringDecryptor.decrypt("");
    }

    @Override
    synchronized boolean requestLocation() {
        if (TextUtils.isEmpty(url)) return false;
        // While a request is in flight, this returns true without sending another; the pending
        // callback will publish.
        if (loading) return true;
        loading = true;
        if (isUsable(locationInfo)) {
            loading = false;
            publish(locationInfo);
            return true;
        }
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the current info, which may be the old cache, is published
                // unchanged and the error message is tracked.
                loading = false;
                publish(locationInfo);
                EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage(), StringDecryptor.decrypt(""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                loading = false;
                String data = response.body().string();
                parseResponse(data);
                response.body().close();
            }
        });
        return true;
    }

    private void parseResponse(String data) {
        if (TextUtils.isEmpty(data)) {
            locationInfo.status = 101;
            publish(locationInfo);
            return;
        }
        //解析数据
        Gson gson = new GsonBuilder().create();
        LocationIPDataBean bean;
        try {
            bean = gson.fromJson(data, LocationIPDataBean.class);
        } catch (Exception e) {
            EventDispatcher.post(new EventMessage<>(914));
            locationInfo.status = 101;
            publish(locationInfo);
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage(), StringDecryptor.decrypt(""));
            return;
        }
        // Success needs a non-null bean whose status and info code match the expected values, and
        // a non-empty ad code.
        if (bean != null && TextUtils.equals(bean.getStatus(), StringDecryptor.decrypt("")) && TextUtils.equals(bean.getInfocode(), StringDecryptor.decrypt("")) && !TextUtils.isEmpty(bean.getAdcode())) {
            locationInfo.adCode = bean.getAdcode();
            locationInfo.province = bean.getProvince();
            locationInfo.city = bean.getCity();
            locationInfo.cityFull = bean.getCity();
            // The response carries no time, so the receipt time is stored and freshness is
            // measured from it.
            locationInfo.time = System.currentTimeMillis();
            locationInfo.status = 0;
            publish(locationInfo);
            saveToPrefs(locationInfo);
            return;
        }
        locationInfo.status = 101;
        publish(locationInfo);
    }

}
