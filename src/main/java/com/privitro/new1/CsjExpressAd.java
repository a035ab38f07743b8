/*
 * Wraps a loaded express ad so it can be shown in a caller's container and destroyed later. show2
 * first runs the base class check. It then wires a dislike callback where both picking a reason
 * and cancelling report the ad as hidden. Finally it adds the SDK-rendered view and marks the ad
 * shown. releaseResources destroys the ad and drops the reference, so any later show2 returns
 * false.
 */
package com.privitro.new1;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;

class CsjExpressAd extends BaseAd {

    /**
     * Set to null in releaseResources; show2 treats null as already released and returns false.
     */
    private TTNativeExpressAd expressAd;
    String adType;

    public CsjExpressAd(@NonNull String adTypeId, @NonNull ItemBean bean, @NonNull TTNativeExpressAd expressAd) {
        super(adTypeId, bean);
        this.expressAd = expressAd;
        this.adType = adTypeId;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!super.show2(activity, container)) {
            return false;
        }

        if (expressAd == null) {
            return false;
        }

        // 监听器
        if (activity != null) {
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    notifyHidden();
                }

                @Override
                public void onCancel() {
                    notifyHidden();
                }

                @Override
                public void onShow() {

                }
            });
        }

        // 添加广告布局
        container.addView(expressAd.getExpressAdView());
        // When the type id matches this one encoded id, a distinct background replaces whatever
        // the container had; other type ids leave the background unchanged.
        if (!TextUtils.isEmpty(adType) && TextUtils.equals(adType, StringDecryptor.decrypt("BQBXIQ=="))) {
            container.setBackgroundResource(R.drawable.native_done_bg_csj);
        }
        shown = true;
        return true;
    }

    @Override
    public void releaseResources() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
