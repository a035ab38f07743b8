package com.cc.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dl.lifecycle.LifecycleCallback;
import dl.lifecycle.LifecycleManager;
import dl.mvp.BasePresenter;
import dl.mvp.BaseView;
import location.provider.LocationCallback;
import location.provider.LocationInfo;
import location.provider.LocationManager;

/**
 * A home fragment with a presenter (bound and attached when the view is made, detached when the
 * fragment ends) that can follow the weather of the current location: {@link #setWeather()}
 * registers {@link #weatherCallback} and {@link #locationCallback}; the subclass removes them when
 * its view goes and shows the weather in {@link #updateWeatherUI()}.
 */
public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseFragment implements BaseView {

    protected P mPresenter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract P bindPresenter();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mPresenter = bindPresenter();
        mPresenter.attach(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    /** Shows the weather LifecycleManager holds. */
    protected void updateWeatherUI() {
    }

    protected LifecycleCallback weatherCallback = new LifecycleCallback() {
        @Override
        public void onDataChanged() {
            mainHandler.post(() -> {
                if (isAdded()) {
                    updateWeatherUI();
                }
            });
        }
    };

    protected LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(@Nullable LocationInfo locationInfo) {
            LifecycleManager.getInstance().updateLocation(locationInfo);
        }
    };

    @Override
    public void setWeather() {
        LifecycleManager.getInstance().registerCallback(weatherCallback);
        LocationManager.getInstance().addListener(locationCallback);
        if (LifecycleManager.getInstance().getDistrictDetail() != null) {
            updateWeatherUI();
        } else {
            LocationManager.getInstance().refresh();
        }
    }
}
