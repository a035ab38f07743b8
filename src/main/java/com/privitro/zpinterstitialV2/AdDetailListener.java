package com.privitro.zpinterstitialV2;

import androidx.annotation.NonNull;

import java.util.Map;

public interface AdDetailListener extends AdListener2 {

    void onAdClickedDetail(@NonNull Map<String, Object> callerContext);

    void onAdRewardedDetail(@NonNull Map<String, Object> callerContext);

    void onAdImpressedDetail(@NonNull Map<String, Object> callerContext);
}
