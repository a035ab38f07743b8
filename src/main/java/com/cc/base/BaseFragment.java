package com.cc.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the home screen's fragments: inflates {@link #getLayoutResID()}, binds its views
 * (ButterKnife) and calls {@link #initWidget(Bundle)} once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    /** Told whether the native ad page of the home screen is the one shown. */
    public interface NativeListener {
        void onAdHide();

        void onAdShow();

        /** The main page of the top pager was chosen: the ad is hidden. */
        default void onMainPageSelected() {
            onAdHide();
        }

        /** The ad page of the top pager was chosen: the ad shows. */
        default void onAdPageSelected() {
            onAdShow();
        }
    }

    protected NativeListener nativeAdListener;
    private Unbinder unbinder;

    protected abstract int getLayoutResID();

    protected void initWidget(Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setNativeListener(NativeListener listener) {
        this.nativeAdListener = listener;
    }

    /** Starts following the weather of the current location; fragments that show it override this. */
    public void setWeather() {
    }

    /** @return true when the fragment handled the Back key */
    public boolean onBackPressed() {
        return false;
    }
}
