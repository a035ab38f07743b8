package com.mf.mainfunctions.modules.weather.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleFutureFragment;
import com.mf.mainfunctions.modules.weather.WeatherAdapter;

import app.launch.WeatherIcons;
import data.region.DistrictDetail;
import data.region.DistrictList;
import dl.lifecycle.LifecycleCallback;
import dl.lifecycle.LifecycleManager;
import dl.weather.mvp.WeatherView;
import location.provider.LocationCallback;
import location.provider.LocationManager;

/**
 * The weather page: the live weather of the current location and the forecast list, from
 * {@link LifecycleManager}; while none is known it says so and asks for the location, which it
 * hands to {@link LifecycleManager#updateLocation}.
 */
public class WeatherFragment extends BaseModuleFutureFragment implements WeatherView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvCity;
    private ImageView ivWeather;
    private TextView tvWeather;
    private TextView tvState;
    private RecyclerView recyclerView;
    private WeatherAdapter adapter;

    private final LifecycleCallback weatherCallback = new LifecycleCallback() {
        @Override
        public void onDataChanged() {
            handler.post(() -> loadWeather());
        }

        @Override
        public void onDataError() {
            handler.post(() -> showNoData());
        }
    };

    private final LocationCallback locationCallback = location -> LifecycleManager.getInstance().updateLocation(location);

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_weather;
    }

    @Override
    protected String getSdkName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        tvCity = view.findViewById(R.id.tv_city);
        ivWeather = view.findViewById(R.id.iv_weather);
        tvWeather = view.findViewById(R.id.tv_weather);
        tvState = view.findViewById(R.id.tv_weather_state);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        adapter = new WeatherAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        LifecycleManager.getInstance().registerCallback(weatherCallback);
        LocationManager.getInstance().addListener(locationCallback);
        loadWeather();
    }

    @Override
    public void refresh() {
        loadWeather();
    }

    private void loadWeather() {
        DistrictDetail liveWeather = LifecycleManager.getInstance().getDistrictDetail();
        if (liveWeather == null) {
            showNoData();
            LocationManager.getInstance().refresh();
            return;
        }
        hideLoading();
        showLiveWeather(liveWeather);
        DistrictList forecast = LifecycleManager.getInstance().getDistrictList();
        if (forecast != null) {
            showForestWeather(forecast);
        }
    }

    @Override
    public void showLoading(String s) {
        tvState.setText(s);
        tvState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        tvState.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        showLoading(getString(R.string.weather_no_data));
    }

    @Override
    public void showLiveWeather(DistrictDetail liveWeather) {
        tvCity.setText(liveWeather.city);
        tvWeather.setText(getString(R.string.weather_live, liveWeather.district.name, liveWeather.district.temperature));
        ivWeather.setImageResource(WeatherIcons.getWeatherIconRes(liveWeather.district.name));
    }

    @Override
    public void showForestWeather(DistrictList weatherBean) {
        adapter.setData(weatherBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        LifecycleManager.getInstance().unregisterCallback(weatherCallback);
        LocationManager.getInstance().removeListener(locationCallback);
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
