/*
 * RecyclerView adapter base that reserves one row for a native ad. Subclasses add and remove that
 * row and report its position, or -1 when it is absent. loadNativeAd adds the row on a first call
 * and, once the single shared ADViewHolder exists, builds the loader and slot once and requests an
 * ad. The prepared callback shows the ad in the holder's frame, and the row is removed if showing
 * fails or the ad is closed.
 */
package com.mf.mainfunctions.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdEventListener;
import com.privitro.new1.AdLoadManager;
import com.privitro.new1.AdSizeConfig;
import com.privitro.new1.InstanceCache;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.no.notification_organizer_ui.R;

import java.util.List;

public abstract class BaseWithAdAdapter<T extends BaseViewHolder> extends RecyclerView.Adapter<T> {
    private static final String TAG = StringDecryptor.decrypt("");

    protected AdLoadManager mNativeAdLoader;
    protected AdLoadManager.AdSlot2 mNativeAdScene;
    protected ADViewHolder adViewHolder;//用于广告位的viewHolder
    /**
     * Set to true when loadNativeAd creates the ad row instead of loading.
     */
    boolean newAddAd = false;


    /**
     * Every call returns the same holder, so its view is detached from any previous parent first,
     * because a view cannot be added to a second parent while it still has one.
     */
    public ADViewHolder getAdViewHolder(Context mContext, ViewGroup parent) {
        if (adViewHolder == null) {
            adViewHolder = new ADViewHolder(LayoutInflater.from(mContext).inflate(R.layout.wf_view_ad, parent, false));
        } else {
            // 加入检测，使用已有的adViewHolder，要先移除
            ViewParent prentView = adViewHolder.itemView.getParent();
            if (prentView != null) {
                ViewGroup viewGroup = (ViewGroup) prentView;
                viewGroup.removeView(adViewHolder.itemView);
            }
        }
        return adViewHolder;
    }


    /**
     * The first call with no ad row only asks the subclass to add one and returns; a later call
     * loads once the holder exists. Any exception during setup or loading is caught and ignored,
     * so this method does not throw.
     */
    public void loadNativeAd(Context context) {
        //当前还没有广告位，创建广告位
        if (getAdPosition() == -1) {
            addAd();
            newAddAd = true;
            return;
        }
        if (adViewHolder == null) {
            return;
        }
        try {
            // The loader and slot are built only once and then reused on later calls.
            if (mNativeAdLoader == null) {
                mNativeAdLoader = InstanceCache.getOrCreateEntry(getAdPlacement());
                mNativeAdScene = new AdLoadManager.AdSlot2.AdSlotBuilder(new AdEventListener() {
                    @Override
                    public void onAdClosed() {
                       // The position is read again at close time because rows may have shifted
                       // since loading.
                       int adPosition =  getAdPosition();
                       if(adPosition!=-1){
                            removeAd(adPosition);
                       }
                    }

                    @Override
                    public void onAdPrepared() {
                        if (adViewHolder.flAd == null) {
                            return;
                        }
                        // The context captured from loadNativeAd is cast to Activity here, so it
                        // must be an Activity.
                        boolean isShow = mNativeAdLoader.showAvailableAd((Activity) context, adViewHolder.flAd);
                        if (!isShow) {
                            // If the ad could not be shown, the empty ad row is removed rather
                            // than left blank.
                            if (adViewHolder.flAd != null && getAdPosition() != -1) {
                                removeAd(getAdPosition());
                            }
                        }

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdFailed() {
                        
                    }

                    @Override
                    public void onAdImpressed() {

                    }
                }, new AdSizeConfig() {

                    @NonNull
                    @Override
                    public String getAdPositionTag() {
                        return getAdPlacement();
                    }

                    @Override
                    public int getAdRequestAcceptedAdWidthInDp() {
                        return DimenUtils.getAdWidthDp(10);
                    }

                    @Override
                    public int getAdRequestAcceptedAdHeightInDp() {
                        // Accepted ad height is fixed at 64 dp.
                        return 64;
                    }

                    @Nullable
                    @Override
                    public String getChanceKey() {
                        return StringDecryptor.decrypt("");
                    }

                    @Nullable
                    @Override
                    public String getChanceValue() {
                        return getChanceValueStr();
                    }

                    @Nullable
                    @Override
                    public List<ItemBean> getAdRequestStrategy() {
                        // The request strategy is keyed by the same placement tag that
                        // getAdPositionTag returns.
                        return AdUtils.getAdStrategy(getAdPositionTag());
                    }

                    @Override
                    public int getDrawAdAcceptedWithInDp() {
                        // Both draw-ad sizes are 0 in this configuration.
                        return 0;
                    }

                    @Override
                    public int getDrawAdAcceptedHeightInDp() {
                        return 0;
                    }
                }).build();
            }
            // The slot is set again on every call before loading, even when it was built on an
            // earlier call.
            mNativeAdLoader.setCurrentAd(mNativeAdScene);
            mNativeAdLoader.loadAd();
        } catch (Exception e) {

        }
    }

    /**
     * 获取广告位
     */
    protected abstract String getAdPlacement();

    /**
     * 添加广告位
     */
    protected abstract void addAd();

    protected abstract void removeAd(int position);

    /**
     * 获取广告加载机会值
     */
    protected abstract String getChanceValueStr();

    protected abstract int getAdPosition();




    /**
     * Row holder for the ad; flAd is the frame found by id fl_ad that the loader shows the ad in.
     */
    public static class ADViewHolder extends BaseViewHolder {
        public final FrameLayout flAd;

        public ADViewHolder(@NonNull View itemView) {
            super(itemView);
            flAd = (FrameLayout) itemView.findViewById(R.id.fl_ad);
        }
    }
}
