/*
 * Shows the module list in a vertical RecyclerView and a native ad in a banner container. Each
 * resume asks ModuleListPresenter to load modules, and the presenter returns them through
 * showModuleList. The native ad loader and slot are created lazily on the first loadNativeAd call
 * and then reused. A new load is requested whenever the fragment becomes visible and on each
 * resume while it is visible. The ad callbacks hide the banner container when the ad closes or
 * cannot be shown.
 */
package com.mf.mainfunctions.modules.allmodule;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.StatusBarUtils;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdEventListener;
import com.privitro.new1.AdLoadManager;
import com.privitro.new1.AdSizeConfig;
import com.privitro.new1.InstanceCache;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.allmodule.adapter.ModuleAdapter;
import com.mf.mainfunctions.modules.allmodule.bean.ModuleBean;
import com.su.bs.ui.fragment.BaseMVPFragment;

import dl.modulelist.ModuleListView;
import dl.modules.ModuleListPresenter;
import app.session.EventSender;

import java.util.List;

/**
 * 模块列表主界面
 */
public class AllModuleFragment extends BaseMVPFragment<ModuleListPresenter> implements ModuleListView {
    private static final String TAG = StringDecryptor.decrypt("");
    private RecyclerView recyclerView;
    private ModuleAdapter adapter;

    /**
     * Created on the first loadNativeAd call and taken from InstanceCache, so another screen using
     * the same key may share it.
     */
    private AdLoadManager mNativeAdLoader;
    private AdLoadManager.AdSlot2 mNativeAdScene;
    /**
     * Mirrors the last setUserVisibleHint value. onResume uses it to reload the ad only while the
     * user can see this fragment.
     */
    private boolean isVisible;
    private FrameLayout mBannerAdContainer;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_all_module;
    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rv_modules);
        mBannerAdContainer = view.findViewById(R.id.fl_ad);
    }

    @Override
    protected ModuleListPresenter bindPresenter() {
        return new ModuleListPresenter(getActivity());
    }

    @Override
    protected void initWidget(Bundle bundle) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ModuleAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void loadNativeAd() {
        if (mNativeAdLoader == null) {
            mNativeAdLoader = InstanceCache.getOrCreateEntry(StringDecryptor.decrypt(""));
            mNativeAdScene = new AdLoadManager.AdSlot2.AdSlotBuilder(new AdEventListener() {
                @Override
                public void onAdImpressed() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {
                    // Hides the banner once the user closes the ad, so the list is no longer
                    // covered by empty space.
                    if (mBannerAdContainer != null) {
                        mBannerAdContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdPrepared() {
                    // Tries to show a ready ad in the banner container, and hides the container
                    // when showAvailableAd returns false.
                    if (!mNativeAdLoader.showAvailableAd(getActivity(), mBannerAdContainer)) {
                        if (mBannerAdContainer != null) {
                            mBannerAdContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }, new AdSizeConfig() {
                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    // Requests ads sized to DimenUtils.getAdWidthDp(10) wide and a fixed 64 dp
                    // high. Both drawn-ad sizes are reported as 0.
                    return DimenUtils.getAdWidthDp(10);
                }

                @Override
                public int getAdRequestAcceptedAdHeightInDp() {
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

                @NonNull
                @Override
                public String getAdPositionTag() {
                    return StringDecryptor.decrypt("");
                }

                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getRequestStrategy(getAdPositionTag());
                }

                @Nullable
                @Override
                public String getChanceKey() {
                    return StringDecryptor.decrypt("");
                }

                @Nullable
                @Override
                public String getChanceValue() {
                    return StringDecryptor.decrypt("");
                }
            }).build();
        }

        mNativeAdLoader.setCurrentAd(mNativeAdScene);
        mNativeAdLoader.loadAd();
    }


    @Override
    public void onResume() {
        // Modules are reloaded on every resume, not just the first, so the list reflects changes
        // made while the user was away.
        super.onResume();
        //加载模块数据
        mPresenter.loadModules();

        if (isVisible) {
            loadNativeAd();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called before findView has set the container, which is why the ad callbacks check
        // mBannerAdContainer for null.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            EventSender.sendPing();
            // 加载原生广告
            loadNativeAd();

            if (getActivity() != null) {
                StatusBarUtils.setDarkStatusBar(getActivity());
            }
        }
    }

    @Override
    public void showModuleList(List<ModuleBean> moduleBeanList) {
        // Data that arrives before initWidget has created the adapter is dropped. Otherwise the
        // whole list is redrawn through notifyDataSetChanged.
        if (adapter != null) {
            adapter.setData(moduleBeanList);
            adapter.notifyDataSetChanged();
        }
    }
}
