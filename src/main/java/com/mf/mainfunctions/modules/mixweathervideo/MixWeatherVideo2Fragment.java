package com.mf.mainfunctions.modules.mixweathervideo;

import android.os.Bundle;
import android.view.View;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleFutureFragment;
import com.mf.mainfunctions.modules.weather.fragment.WeatherFragment;

import dl.listener.OnStateChangedListener;

/**
 * The weather tab when the feed SDK is on: the weather page in its container. The listener hears
 * when an inner video player covers the page; no player is opened here, so it is not called.
 */
public class MixWeatherVideo2Fragment extends BaseModuleFutureFragment {

    private OnStateChangedListener onStateChangedListener;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_mix_weather_video;
    }

    @Override
    protected String getSdkName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_weather_target, new WeatherFragment())
                .commitAllowingStateLoss();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }
}
