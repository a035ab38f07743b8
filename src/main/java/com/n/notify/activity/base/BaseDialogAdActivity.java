package com.n.notify.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.common.util.IntentHelper;
import com.privitro.utils.DimenUtils;
import com.vallelia.cleaner.StringDecryptor;

import ads.view.AdListener;
import ads.view.AdBannerView;

public abstract class BaseDialogAdActivity extends BaseDialogActivity implements AdListener {
    private static final String TAG = null;
    protected String adsTag = TAG;

    private AdBannerView mAdModel;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!BaseDialogAdActivity.this.isFinishing()) {
                if (mlfAdLine != null) {
                    mlfAdLine.start();
                }
            }
        }
    };

    @Nullable
    public String getNativeChanceValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void onAdImpressed() {
        if (mlfAdLine != null) {
            mlfAdLine.postDelayed(runnable, 200);
        }
        if (viewLine != null) {
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailed() {
        if (null != nativeAdContainer) {
            nativeAdContainer.setVisibility(View.GONE);
        }
        if (null != mlfAdLine) {
            mlfAdLine.setVisibility(View.GONE);
        }
        if (viewLine != null) {
            viewLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!TextUtils.isEmpty(getNativeChanceValue())) {
            if (tvCount != null) {
                setCountDownTimer();
            }
        } else {
            showDialogClose();
        }

        IntentHelper.handle(getIntent());
        mAdModel = new AdBannerView(this, nativeAdContainer, DimenUtils.getAdWidthDp(50), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), getNativeChanceValue(), this);

        loadNativeAd();
    }

    @Override
    protected void onDestroy() {
        if (mlfAdLine != null) {
            mlfAdLine.removeCallbacks(runnable);
        }
        mAdModel.release();
        super.onDestroy();
    }

    private void showDialogClose() {
        if (tvCount != null) tvCount.setVisibility(View.INVISIBLE);
        if (viewClose != null) viewClose.setVisibility(View.VISIBLE);
        canFinish = true;
    }

    private void loadNativeAd() {
        boolean isReady = mAdModel.isReady();
        if (!isReady) {
            onAdFailed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAdModel.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAdModel.onPause();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
    }
}
