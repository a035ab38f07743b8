/*
 * Hosts a native ad in the rl container of its layout and reloads it when the fragment becomes
 * visible again. All loads go through the handler: goLoadAd and visibility changes send
 * LOAD_NEXT_AD, whose case calls loadAd, and loadAd proceeds only while the fragment is attached
 * and AdUtils reports ads enabled. Pausing, detaching, stopLoadAd and hiding after the first
 * visibility change all clear pending messages. A listener set through setOnAdLoadListener is told
 * about each loaded ad, and closing an ad posts event message 17 to EventDispatcher.
 */
package com.vallelia.cleaner.adsense.mainpagenative;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.R;
import com.vallelia.cleaner.StringDecryptor;
import com.su.bs.ui.fragment.BaseAdFragment;

import dl.event.EventDispatcher;
import dl.message.EventMessage;

public class MainAdFragment extends BaseAdFragment {

    private static final String TAG = StringDecryptor.decrypt("");
    private AdLoadListener loadListener;
    /**
     * The first visible callback only clears this flag; later visible callbacks trigger a reload.
     */
    private boolean isFirstVisible = true;
    private static final int RELEASE_AD = 1;
    private static final int LOAD_NEXT_AD = 0;
    private Context context;


    /**
     * 自定义【Handler实例】
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_NEXT_AD:
                    loadAd();
                    break;
                case RELEASE_AD:
                    break;
            }
        }
    };

    private void loadAd() {
        // context is set in onAttach and cleared in onDetach, so a message handled after detaching
        // is dropped here.
        if (context == null) {
            return;
        }

        if (!AdUtils.isAdEnabled()) {
            return;
        }

        loadNativeAd();
    }

    @Override
    protected String getNativeAdPointValue() {
        return MainAdFragment.class.getSimpleName();
    }

    @Override
    protected String getNativeChKey() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getNativeChValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getNativePlacement() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main_ad;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        adsTag = TAG;
        return super.onCreateView(inflater, container,savedInstanceState);
    }

    public void goLoadAd() {
        handler.sendEmptyMessage(LOAD_NEXT_AD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mAdModel is inherited from BaseAdFragment and released together with the view.
        if (mAdModel != null) {
            mAdModel.release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Points the inherited container field at the rl layout from fragment_main_ad.
        nativeAdContainer = (RelativeLayout) view.findViewById(R.id.rl);
    }

    @Override
    public void onAdClose() {
        EventDispatcher.post(new EventMessage(17));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setOnAdLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onDetach() {
        if (handler != null) {
            // Queued messages are removed before context is cleared, so no pending load runs after
            // detaching.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetach();
        context = null;
    }

    @Override
    public void onPause() {
        // A paused fragment loads no more ads until goLoadAd or a later visibility change queues
        // one again.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (loadListener != null) {
            loadListener.onComplete();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                //首次可见时不加载
                isFirstVisible = false;
            } else {
                // Clearing before sending leaves at most one queued load, however often visibility
                // toggles.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(LOAD_NEXT_AD);
            }
        } else {
            // Hiding cancels queued loads only after the first visible callback has already
            // happened.
            if (!isFirstVisible) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void stopLoadAd() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface AdLoadListener {
        void onComplete();
    }
}
