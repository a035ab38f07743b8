/*
 * Screen base that acts as its own interstitial ad config and as its own listener for native-slot
 * events, loading interstitial, native and banner ads on request. Subclasses set
 * interstitialPlacement, interstitialChKey and interstitialChValue before loading, and the getters
 * read these fields. Because getAdPositionTag and getChanceValue override BaseActivity's, the
 * inherited updateInterAd path uses these fields too. Native and banner slots are each built once
 * on cached loaders and reloaded on every call. When the interstitial path runs it builds a new
 * scene, and the latest one is released in onDestroy.
 */
package com.su.bs.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdEventListener;
import com.privitro.new1.AdLoadManager;
import com.privitro.new1.AdSizeConfig;
import com.privitro.new1.InstanceCache;
import com.privitro.utils.AbTestUtils;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.zpinterstitialV2.DrawAdConfig;
import com.privitro.zpinterstitialV2.InterstitialLoader;
import com.vallelia.cleaner.StringDecryptor;

import java.util.List;

public abstract class BaseModuleAdActivity extends BaseActivity implements DrawAdConfig, AdEventListener {
    private static final String TAG = null;
    private AdLoadManager mBannerAdLoader;
    private AdLoadManager mNativeAdLoader;
    private InterstitialLoader mAdLoader;
    private InterstitialLoader.InterstitialScene mAdScene;
    private AdLoadManager.AdSlot2 mBannerAdScene;
    private AdLoadManager.AdSlot2 mZpAdScene;
    /**
     * True from creation until the first onResume, so subclasses can tell a first showing apart
     * from a return to the screen.
     */
    protected boolean justLaunch = true;
    protected String reportSource = StringDecryptor.decrypt("");
    /**
     * Read on every request by the getters below, so they must be set before loading and may
     * change between loads.
     */
    protected String interstitialPlacement;
    protected String interstitialChKey;
    protected String interstitialChValue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mAdScene != null) {
            this.mAdScene.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.justLaunch = false;
    }

    /**
     * Builds the native slot once, with this activity as its listener and a config with its own
     * tag and key, and retries the load on every call. The config's strategy lookup uses its own
     * tag, not the activity's, while its chance value tracks interstitialChValue.
     */
    private void loadNativeAd() {
        if (this.mNativeAdLoader == null) {
            this.mNativeAdLoader = InstanceCache.getOrCreateEntry(StringDecryptor.decrypt(""));
            this.mZpAdScene = (new AdLoadManager.AdSlot2.AdSlotBuilder(this, new AdSizeConfig() {
                @Override
                @NonNull
                public String getAdPositionTag() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                @Nullable
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getAdRequestStrategy(this.getAdPositionTag());
                }


                @Override
                @Nullable
                public String getChanceKey() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                @Nullable
                public String getChanceValue() {
                    return BaseModuleAdActivity.this.interstitialChValue;
                }

                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    return DimenUtils.getAdWidthDp(5);
                }

                @Override
                public int getAdRequestAcceptedAdHeightInDp() {
                    return DimenUtils.getAdHeightDp(200);
                }

                @Override
                public int getDrawAdAcceptedWithInDp() {
                    return DimenUtils.getAdWidthDp(0);
                }

                @Override
                public int getDrawAdAcceptedHeightInDp() {
                    // Multiplies before dividing so integer truncation happens once. A height of
                    // 302 gives 604 / 3 = 201, while dividing first would give 200.
                    return DimenUtils.getAdHeightDp(0) * 2 / 3;
                }
            })).build();
            this.mNativeAdLoader.setCurrentAd(this.mZpAdScene);
        }
        this.mNativeAdLoader.tryLoadAd();
    }

    /**
     * The feature is consumed before the native load. Otherwise the cached interstitial loader
     * gets a new scene with no listener and this activity as config, so interstitial events never
     * reach the callbacks below. The native ad loads in both branches.
     */
    public void loadInterstitialAd() {
        // While feature 220041 is enabled, only the native ad is loaded
        if (AbTestUtils.isFeatureEnabled(220041)) {
            AbTestUtils.consumeFeature(220041);
            loadNativeAd();
        } else {
            this.mAdLoader = InstanceCache.getOrCreateInterstitial(getAdPositionTag());
            this.mAdScene = (new InterstitialLoader.InterstitialScene.Builder(null, this)).build();
            this.mAdLoader.setScene(this.mAdScene);
            this.mAdLoader.load(this);
            loadNativeAd();
        }
    }

    /**
     * DrawAdConfig getters for the interstitial scene; each reads its field when called, not when
     * the scene is built.
     */
    @Override
    @NonNull
    public String getAdPositionTag() {
        return this.interstitialPlacement;
    }

    @Override
    @Nullable
    public String getChanceKey() {
        return this.interstitialChKey;
    }

    @Override
    @Nullable
    public String getChanceValue() {
        return this.interstitialChValue;
    }

    @Override
    @Nullable
    public List<ItemBean> getAdRequestStrategy() {
        return AdUtils.getAdRequestStrategy(getAdPositionTag());
    }

    @Override
    public int getDrawAdAcceptedWithInDp() {
        return DimenUtils.getAdWidthDp(0);
    }

    @Override
    public int getDrawAdAcceptedHeightInDp() {
        return DimenUtils.getAdHeightDp(0);
    }

    /**
     * The loader and slot are built only on the first call, so the activity, container and
     * position captured then are kept. Later calls with other arguments still show into the first
     * container and report the first position. Each call sets the slot and loads again.
     */
    public void loadBannerAd(final Activity activity, final FrameLayout container, final String position) {
        if (this.mBannerAdLoader == null) {
            this.mBannerAdLoader = InstanceCache.getOrCreateEntry(StringDecryptor.decrypt(""));
            this.mBannerAdScene = (new AdLoadManager.AdSlot2.AdSlotBuilder(new AdEventListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdImpressed() {
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdPrepared() {
                    // Hides the container when no ad could be shown; a null container is skipped,
                    // as in onAdClosed.
                    if (!BaseModuleAdActivity.this.mBannerAdLoader.showAvailableAd(activity, container) && container != null) {
                        container.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onAdClosed() {
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }

                }
            }, new AdSizeConfig() {
                @Override
                @NonNull
                public String getAdPositionTag() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                @Nullable
                public String getChanceKey() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                @Nullable
                public String getChanceValue() {
                    return position;
                }

                @Override
                @Nullable
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getAdRequestStrategy(this.getAdPositionTag());
                }

                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    return DimenUtils.getAdWidthDp(10);
                }

                @Override
                public int getAdRequestAcceptedAdHeightInDp() {
                    // Fixed request height, while the accepted draw size is zero by zero.
                    return 64;
                }

                @Override
                public int getDrawAdAcceptedWithInDp() {
                    return 0;
                }

                @Override
                public int getDrawAdAcceptedHeightInDp() {
                    return 0;
                }
            })).build();
        }
        this.mBannerAdLoader.setCurrentAd(this.mBannerAdScene);
        this.mBannerAdLoader.loadAd();
    }

    /**
     * Empty callbacks that receive native-slot events; subclasses override them to react.
     */
    @Override
    public void onAdImpressed() {
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdPrepared() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdClicked() {
    }
}
