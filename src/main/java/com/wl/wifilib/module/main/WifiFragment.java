/*
 * Shows the phone's current Wi-Fi connection and a list of nearby networks, driven by the
 * ListState values that WifiViewModel publishes. Each state (LOADING, SUCCESS, ERROR) decides
 * which header text, panels and click handlers are active. On start the fragment reloads a native
 * banner ad and refreshes Wi-Fi when two permissions are granted. On resume it runs an APK scan at
 * most every ten minutes, and the result swaps the right module tile. The speed-test entry can be
 * gated behind a rewarded video, allowed once per calendar day and only while fewer than two
 * reward loads have failed. The fields size, apkScanning, lastScanApkTime, failedTimes and
 * wifiName carry state between these callbacks.
 */
package com.wl.wifilib.module.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.common.util.DateUtils;
import com.app.common.util.FormatUtil;
import com.app.common.util.PackageUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdEventListener;
import com.privitro.new1.AdLoadManager;
import com.privitro.new1.AdSizeConfig;
import com.privitro.new1.InstanceCache;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.zpinterstitialV2.AdListener2;
import com.privitro.zpinterstitialV2.DrawAdConfig;
import com.privitro.zpinterstitialV2.InterstitialLoader;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.v.junk.callback.ScanCallback;
import com.wl.wifilib.R;
import com.wl.wifilib.base.BaseWifiFragment;
import com.wl.wifilib.module.boost.WifiBoostActivity;
import com.wl.wifilib.module.main.adapter.WifiAdapter;
import com.wl.wifilib.module.speedtest.SpeedTestActivity;
import com.wl.wifilib.module.wifidetail.WifiDetailActivity;
import com.wl.wifilib.view.WifiSignalView;

import app.junk.scan.AppDataScanner;
import dl.config.AppConfigHolder;
import app.dialog.MessageDialog;
import app.junk.model.JunkGroup;
import app.junk.manager.JunkResultHolder;
import dl.wifi.WifiNetwork;
import dl.prefs.PrefsHelper;
import dl.resource.BaseResource;
import app.state.ListState;
import dl.event.EventTracker;
import app.common.toast.ToastUtils;
import app.wifi.WifiHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Four views route their clicks to onClick, and the pull-to-refresh gesture calls onRefresh, which
 * asks the view model for a fresh Wi-Fi state.
 */
public class WifiFragment extends BaseWifiFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView rvWifi;
    private TextView tvWifiName;
    private TextView tvWifiState;
    private View rlTop;
    private TextView tvPhoneName;
    private View flLeft;
    private View flMiddle;
    private View flRight;
    private LinearLayout llNoWifi;
    private TextView noWifiMain;
    private TextView noWifiSub;
    private Button btnOpenWifi;
    private LinearLayout llFuncWrapper;
    private RelativeLayout rlNetSpeed;
    private TextView tvSpeedDesc;
    private TextView tvQuality;
    private WifiSignalView wifiSignalView;
    private Button btnWifiBoost;
    private RelativeLayout rlBoostWrapper;
    private SwipeRefreshLayout refreshLayout;
    private WifiViewModel viewModel;
    private WifiAdapter wifiAdapter;
    /**
     * Supplied by the host through setOnModuleClickListener; while it is null, taps on the three
     * module tiles do nothing.
     */
    private OnModuleClickListener onModuleClickListener;
    /**
     * Set only when a SUCCESS state carries an item and Wi-Fi is enabled, and passed to
     * WifiBoostActivity. It stays null until then and keeps the last name through later states.
     */
    private String wifiName;

    private FrameLayout mBannerAdContainer;
    private InterstitialLoader.InterstitialScene mZpAdScene;
    private InterstitialLoader mZpRewardLoader;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the scan callback posts its UI update through it.
     */
    private final Handler handler = new Handler();
    private AppDataScanner apkScanner;

    private MessageDialog dialog;

    private static final String TAG = StringDecryptor.decrypt("");
    private static final String LAST_REWARD_SHOW_DATE = StringDecryptor.decrypt("");

    /**
     * Created lazily in loadNativeAd together with mNativeAdScene; both are then reused for the
     * life of the fragment.
     */
    private AdLoadManager mNativeAdLoader;
    private AdLoadManager.AdSlot2 mNativeAdScene;

    /*------------------------Wifi广告BEGIN----------------------------*/
    public void loadNativeAd() {
        // The loader, listener and size config are built only on the first call. Later onStart
        // calls skip this block and just rebind the scene and load again.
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
                    // Hides the slot once the user closes the ad. The null check covers calls made
                    // when the container was never looked up.
                    if (mBannerAdContainer != null) {
                        mBannerAdContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdPrepared() {
                    // showAvailableAd returns false when nothing could be placed into the
                    // container. The container is then hidden so the layout does not keep an empty
                    // ad area.
                    if (!mNativeAdLoader.showAvailableAd(getActivity(), mBannerAdContainer)) {
                        if (mBannerAdContainer != null) {
                            mBannerAdContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }, new AdSizeConfig() {
                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    // The request width comes from DimenUtils with the argument 10, and the height
                    // is a fixed 64 dp. Both draw-ad sizes return 0 for this slot.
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

                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    // The strategy is looked up by the same tag that getAdPositionTag returns, so
                    // the request and the position always match.
                    return AdUtils.getAdRequestStrategy(getAdPositionTag());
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

                @NonNull
                @Override
                public String getAdPositionTag() {
                    return StringDecryptor.decrypt("");
                }
            }).build();
        }
        // The scene is set again before each load, so loadAd always runs with this fragment's
        // listener and size config.
        mNativeAdLoader.setCurrentAd(mNativeAdScene);
        mNativeAdLoader.loadAd();
    }
    /*------------------------Wifi广告END----------------------------*/

    private boolean showApkClean;

    /**
     * Collects APK scan progress. onProgress adds each increment to size. onFinished stores the
     * groups, clears the running flag, stamps the time and posts the tile update. onSizeUpdate is
     * left empty.
     */
    private final ScanCallback apkScanCallback = new ScanCallback() {
        @Override
        public void onProgress(int junkType, String rootPath, int level, int columnType, long increment) {
            // Running total for the current scan: increments of 1000 and 2500 give size 3500.
            // scanApks resets it to 0 before each scan.
            size += increment;
        }

        @Override
        public void onCancelled() {
            // Clearing the flag lets a later scanApks start again. lastScanApkTime is not updated
            // here, so the ten-minute check in onResume still measures from the last finished
            // scan.
            apkScanning = false;
        }

        @Override
        public void onFinished(List<JunkGroup> result) {
            apkScanning = false;
            // onResume compares against this timestamp to throttle scans to one every ten minutes.
            lastScanApkTime = System.currentTimeMillis();

            JunkResultHolder.getInstance().setGroup7(result);
            // The tile update touches views, so it is posted to the handler. It reads the size
            // field at the moment the runnable runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showApkModule(size);
                }
            });
        }

        @Override
        public void onSizeUpdate(long size) {

        }
    };
    /**
     * Shared between the scan callback, which adds to it, and scanApks, which resets it.
     */
    private long size = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wf_fragment_wifi, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData sets text on the views and its observer uses
        // them.
        initView(view);
        initData();
    }

    @SuppressLint("")
    private void initData() {
        // The scanner only exists from this point on, so scanApks called before the view is
        // created does nothing.
        apkScanner = new AppDataScanner(getActivity());
        apkScanner.setListener(apkScanCallback);
        tvPhoneName.setText(StringDecryptor.decrypt("") + Build.MODEL);

        // The model is scoped to this fragment and built with NewInstanceFactory, and it receives
        // the fragment through init.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(WifiViewModel.class);
        viewModel.init(this);
        // The observer is tied to the view lifecycle, so it stops receiving states once the view
        // is destroyed.
        viewModel.getWifiResource().observe(getViewLifecycleOwner(), new Observer<ListState>() {
            @Override
            public void onChanged(ListState resource) {
                // The refresh spinner is shown only while LOADING. The list and empty panel are
                // updated by handleResource before the header branches below run.
                refreshLayout.setRefreshing(resource.state == BaseResource.ResultState.LOADING);
                handleResource(resource);
                if (resource.state == BaseResource.ResultState.SUCCESS) {
                    if (resource.getItem() != null) {
                        // The item is present but Wi-Fi is reported off, so the closed-state
                        // header is used instead of connection details.
                        if (WifiHelper.getInstance(getActivity()).isWifiEnabled()) {
                            wifiName = resource.getItem().getCleanSsid();
                            tvWifiName.setText(StringDecryptor.decrypt("") + resource.getItem().getCleanSsid());
                            tvWifiState.setText(StringDecryptor.decrypt(""));
                            tvQuality.setText(resource.getItem().getSignalLabel());
                            wifiSignalView.setWifiColor(ContextCompat.getColor(AppProxy.getContext(), R.color.main_wifi_color));
                            rlBoostWrapper.setVisibility(View.VISIBLE);
                            llFuncWrapper.setVisibility(View.VISIBLE);
                            rlNetSpeed.setVisibility(View.VISIBLE);
                            // The header listener is replaced on every SUCCESS. This one opens the
                            // detail screen with the item from this exact state.
                            rlTop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), WifiDetailActivity.class);
                                    intent.putExtra(StringDecryptor.decrypt(""), resource.getItem());
                                    startActivity(intent);
                                }
                            });

                            rlNetSpeed.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // When rewardOpen holds, a tap goes through the reward dialog.
                                    // Otherwise SpeedTestActivity opens straight away with the
                                    // current item.
                                    if (rewardOpen()) {
                                        showRewardDialog(resource);
                                    } else {
                                        Intent intent = new Intent(getActivity(), SpeedTestActivity.class);
                                        intent.putExtra(StringDecryptor.decrypt(""), resource.getItem());
                                        startActivity(intent);
                                    }
                                }
                            });
                            // The connection check can undo the panels shown above. With no
                            // internet, the state text changes and the boost, function and speed
                            // panels are hidden again, but the header click stays.
                            WifiHelper.getInstance(getActivity()).checkInternet(connected -> {
                                if (!connected) {
                                    tvWifiState.setText(StringDecryptor.decrypt(""));
                                    rlBoostWrapper.setVisibility(View.GONE);
                                    llFuncWrapper.setVisibility(View.GONE);
                                    rlNetSpeed.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            wifiIsClosed();
                        }
                    } else {
                        // SUCCESS without an item greys out the header and hides the panels. The
                        // closed-state header click is installed only when Wi-Fi is also off;
                        // otherwise the earlier header listener is left as it was.
                        wifiSignalView.setWifiColor(Color.GRAY);
                        tvWifiName.setText(StringDecryptor.decrypt(""));
                        tvWifiState.setText(StringDecryptor.decrypt(""));
                        rlBoostWrapper.setVisibility(View.GONE);
                        llFuncWrapper.setVisibility(View.GONE);
                        rlNetSpeed.setVisibility(View.GONE);
                        if (!WifiHelper.getInstance(getActivity()).isWifiEnabled()) {
                            wifiIsClosed();
                        }
                    }
                } else if (resource.state == BaseResource.ResultState.LOADING) {
                    tvWifiName.setText(StringDecryptor.decrypt(""));
                    tvWifiState.setText(StringDecryptor.decrypt(""));
                    // Removing the listener makes the header unclickable while a scan is in
                    // progress.
                    rlTop.setOnClickListener(null);
                    rlBoostWrapper.setVisibility(View.GONE);
                    llFuncWrapper.setVisibility(View.GONE);
                    rlNetSpeed.setVisibility(View.GONE);
                    wifiSignalView.setWifiColor(Color.GRAY);
                } else {
                    // ERROR and any other non-LOADING, non-SUCCESS state fall back to the
                    // closed-state header.
                    wifiIsClosed();
                }
            }
        });
    }

    @SuppressLint("")
    private void wifiIsClosed() {
        wifiSignalView.setWifiColor(Color.GRAY);
        tvWifiName.setText(StringDecryptor.decrypt(""));
        tvWifiState.setText(StringDecryptor.decrypt(""));
        // The Wi-Fi state is checked at tap time: if Wi-Fi is now on, the tap refreshes; otherwise
        // the tap asks the view model to turn Wi-Fi on.
        rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WifiHelper.getInstance(getActivity()).isWifiEnabled()) {
                    viewModel.updateWifi();
                } else {
                    viewModel.openWifi();
                }
            }
        });
        rlBoostWrapper.setVisibility(View.GONE);
        llFuncWrapper.setVisibility(View.GONE);
        rlNetSpeed.setVisibility(View.GONE);
    }

    private void handleResource(ListState resource) {
        // The list is passed to the adapter as-is in every state, including ERROR and LOADING.
        List<WifiNetwork> data = (List<WifiNetwork>) resource.data;
        wifiAdapter.setData(data);
        if (resource.state == BaseResource.ResultState.ERROR) {
            llNoWifi.setVisibility(View.VISIBLE);
            btnOpenWifi.setVisibility(View.VISIBLE);
            // Error code 11 shows the permission texts, and its button retries updateWifi. Code 12
            // shows the Wi-Fi-off texts, and its button enables Wi-Fi through WifiHelper. For any
            // other code the panel and button are shown, but their texts and click handler are
            // left from before.
            if (resource.getErrorCode() == 11) {
                noWifiMain.setText(R.string.wf_no_permission);
                noWifiSub.setText(R.string.wf_please_permission);
                btnOpenWifi.setVisibility(View.VISIBLE);
                btnOpenWifi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewModel.updateWifi();
                    }
                });
            } else if (resource.getErrorCode() == 12) {
                noWifiMain.setText(R.string.wf_wifi_is_closed);
                noWifiSub.setText(R.string.wf_need_open_wifi_to_search_wifi);
                btnOpenWifi.setVisibility(View.VISIBLE);
                btnOpenWifi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WifiHelper.getInstance(getActivity()).enableWifi();
                    }
                });
            }
            // Returning here keeps the empty-list texts below from overwriting the error texts.
            return;
        }

        // With 3 networks the empty panel is hidden. With null or 0 networks it shows the no-Wi-Fi
        // texts and hides the button, since there is nothing to open or grant.
        if (data != null && data.size() > 0) {
            llNoWifi.setVisibility(View.GONE);
        } else {
            llNoWifi.setVisibility(View.VISIBLE);
            noWifiMain.setText(R.string.wf_search_no_wifi);
            noWifiSub.setText(R.string.wf_no_wifi_here);
            btnOpenWifi.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        flLeft = view.findViewById(R.id.fl_module_left);
        flMiddle = view.findViewById(R.id.fl_module_middle);
        flRight = view.findViewById(R.id.fl_module_right);
        rvWifi = view.findViewById(R.id.rv_wifi_list);
        tvWifiName = view.findViewById(R.id.tv_wifi_name);
        tvPhoneName = view.findViewById(R.id.tv_phone_name);
        tvWifiState = view.findViewById(R.id.tv_wifi_state);
        rlTop = view.findViewById(R.id.rl_top);
        rlBoostWrapper = view.findViewById(R.id.rl_boost_wrapper);
        wifiSignalView = view.findViewById(R.id.wifi_view);
        llNoWifi = view.findViewById(R.id.ll_no_wifi);
        noWifiMain = view.findViewById(R.id.tv_no_wifi_main);
        noWifiSub = view.findViewById(R.id.tv_no_wifi_sub);
        btnOpenWifi = view.findViewById(R.id.btn_open_wifi);
        btnWifiBoost = view.findViewById(R.id.btn_wifi_boost);
        rlNetSpeed = view.findViewById(R.id.rl_net_speed);
        tvQuality = view.findViewById(R.id.tv_quality);
        mBannerAdContainer = view.findViewById(R.id.fl_ad);
        llFuncWrapper = view.findViewById(R.id.ll_fun_wrapper);
        tvSpeedDesc = view.findViewById(R.id.tv_speed_test);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvWifi.setLayoutManager(linearLayoutManager);
        wifiAdapter = new WifiAdapter(getActivity());
        rvWifi.setAdapter(wifiAdapter);

        flLeft.setOnClickListener(this);
        flMiddle.setOnClickListener(this);
        flRight.setOnClickListener(this);
        rlBoostWrapper.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // All three tiles get the same ripple background. setModuleBackground skips a tile that
        // has no fl_module_wrapper child.
        setModuleBackground(flLeft.findViewById(R.id.fl_module_wrapper));
        setModuleBackground(flMiddle.findViewById(R.id.fl_module_wrapper));
        setModuleBackground(flRight.findViewById(R.id.fl_module_wrapper));

        setModules(flLeft, R.mipmap.icon_junk_clean, StringDecryptor.decrypt(""));
        // The middle tile's icon and label depend on whether PackageUtils reports a certain
        // package as installed.
        if (PackageUtils.isPackageInstalled(StringDecryptor.decrypt(""))) {
            setModules(flMiddle, R.mipmap.icon_wechat_clean, StringDecryptor.decrypt(""));
        } else {
            setModules(flMiddle, R.mipmap.icon_phone_boost, StringDecryptor.decrypt(""));
        }
        // The right tile starts as the cooler tile, and showApkModule swaps it once a scan
        // finishes.
        setModules(flRight, R.mipmap.icon_cpu_cooler, StringDecryptor.decrypt(""));
    }

    /**
     * Returns true when today's formatted date differs from the stored one. For example, a date
     * stored yesterday gives true; once onAdRewarded stores today, it gives false until the date
     * changes.
     */
    private boolean isTimeToReward() {
        String lastRewardShowDate = PrefsHelper.getString(LAST_REWARD_SHOW_DATE);
        String today = DateUtils.formatDate(System.currentTimeMillis());
        return !today.equals(lastRewardShowDate);
    }

    /**
     * All four conditions must hold. Once onAdFailed has fired twice in this fragment instance,
     * the speed test always opens directly. The config flag is read again on every call.
     */
    private boolean rewardOpen() {
        return AdUtils.isAdEnabled()
                && failedTimes < 2
                && isTimeToReward()
                && AppConfigHolder.INSTANCE.getConfig().getCommon().speedTestVideo;
    }

    private void setModuleBackground(View view) {
        if (view != null) {
            view.setBackgroundResource(R.drawable.wf_ripple_module_left_bg);
        }
    }

    /**
     * flModule must contain views with ids iv_icon_left and tv_txt_left, because both lookups are
     * dereferenced without a null check.
     */
    private void setModules(View flModule, int iconId, String txt) {
        ImageView icon = flModule.findViewById(R.id.iv_icon_left);
        icon.setImageResource(iconId);
        TextView tvTxt = flModule.findViewById(R.id.tv_txt_left);
        tvTxt.setText(txt);
    }

    public void setOnModuleClickListener(OnModuleClickListener onModuleClickListener) {
        this.onModuleClickListener = onModuleClickListener;
    }

    @Override
    public void onClick(View v) {
        // The three module tiles only notify the host. The boost panel is handled here by opening
        // WifiBoostActivity.
        if (v.getId() == R.id.fl_module_left) {
            if (onModuleClickListener != null) {
                onModuleClickListener.onLeftModuleClick(v);
            }
        } else if (v.getId() == R.id.fl_module_middle) {
            if (onModuleClickListener != null) {
                onModuleClickListener.onMiddleModuleClick(v);
            }
        } else if (v.getId() == R.id.fl_module_right) {
            if (onModuleClickListener != null) {
                // showApkClean tells the host whether the last scan found APK data, so the host
                // can choose what the right tile opens.
                onModuleClickListener.onRightModuleClick(v, showApkClean);
            }
        } else if (v.getId() == R.id.rl_boost_wrapper) {
            Intent intent = new Intent(getActivity(), WifiBoostActivity.class);
            // wifiName is null if no connected SUCCESS state has arrived yet.
            intent.putExtra(StringDecryptor.decrypt(""), wifiName);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the start-time refresh both use this same path.
        viewModel.updateWifi();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The ad is requested again on every start, reusing the loader built on the first call.
        loadNativeAd();

        // An automatic refresh runs only when both permissions are granted; otherwise this method
        // starts no refresh.
        if (ContextCompat.checkSelfPermission(AppProxy.getContext(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED

                && ContextCompat.checkSelfPermission(AppProxy.getContext(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED
        ) {
            onRefresh();
        }

        // The speed tile description is chosen once per start, so it keeps this text even if
        // failures later make rewardOpen false.
        if (rewardOpen()) {
            tvSpeedDesc.setText(StringDecryptor.decrypt(""));
        } else {
            tvSpeedDesc.setText(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Starting at 0 makes the first onResume always pass the ten-minute check.
     */
    private long lastScanApkTime = 0;
    boolean apkScanning = false;
    /**
     * Only incremented, in the reward ad's onAdFailed, and compared with 2 in rewardOpen.
     */
    private int failedTimes = 0;

    @Override
    public void onResume() {
        super.onResume();
        // 10 MIN scan - 定期扫描
        if (System.currentTimeMillis() - lastScanApkTime > TimeUnit.MINUTES.toMillis(10)) {
            // For example, if the last scan finished 5 minutes ago nothing happens; at 11 minutes
            // a scan starts, provided both permissions are granted.
            if (ContextCompat.checkSelfPermission(AppProxy.getContext(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED &&

                    ContextCompat.checkSelfPermission(AppProxy.getContext(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
                scanApks();
            }
        }
    }

    public void scanApks() {
        // No scan starts before initData has created the scanner or while a scan is still running.
        if (apkScanner != null && !apkScanning) {
            size = 0;
            // The previous total and stored groups are cleared first, so stale results are not
            // mixed with the new scan.
            JunkResultHolder.getInstance().setGroup7(null);
            apkScanner.startScan();
            apkScanning = true;

        }
    }

    private void showApkModule(long size) {
        // The flag and the tile both follow the same test, so a 0-byte result reverts the tile to
        // the cooler icon.
        showApkClean = size > 0;

        TextView tvSize = flRight.findViewById(R.id.tv_size);
        if (size > 0) {
            tvSize.setVisibility(View.VISIBLE);
            // The byte count is formatted for display by FormatUtil.
            tvSize.setText(FormatUtil.formatSize(AppProxy.getContext(), size));
            setModules(flRight, R.mipmap.icon_apk_clean, StringDecryptor.decrypt(""));
        } else {
            // INVISIBLE keeps the size label's space, so the tile layout does not shift between
            // the two modes.
            tvSize.setVisibility(View.INVISIBLE);
            setModules(flRight, R.mipmap.icon_cpu_cooler, StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is null if the view was never created, so the null check avoids calling
        // onDestroy on nothing.
        if (viewModel != null)
            viewModel.onDestroy();
    }

    private void showRewardDialog(ListState resource) {
        // The dialog and its listener are built once and reused on later taps.
        if (dialog == null) {
            dialog = new MessageDialog(getActivity());
            dialog.setTitleText(StringDecryptor.decrypt(""));
            dialog.setMessageText(StringDecryptor.decrypt(""));
            dialog.setPositiveText(StringDecryptor.decrypt(""));
            dialog.setNegativeText(StringDecryptor.decrypt(""));
            dialog.setListener(new MessageDialog.DialogListener() {
                @Override
                public void onPositiveClick() {
                    // The reward video load starts before the event is tracked and the dialog is
                    // dismissed.
                    showRewardVideo(resource);
                    EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                    EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            });
        }
        dialog.show();
        EventTracker.trackShow(StringDecryptor.decrypt(""));
    }

    private void showRewardVideo(ListState resource) {
        ToastUtils.showShortToast(StringDecryptor.decrypt(""));
        // The reward loader and its scene are created once, on the first positive click.
        if (mZpRewardLoader == null) {
            mZpRewardLoader = InstanceCache.getOrCreateInterstitial(StringDecryptor.decrypt(""));
            mZpAdScene = new InterstitialLoader.InterstitialScene.Builder(new AdListener2() {
                @Override
                public void onAdClicked() {}

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdImpressed() {
                    ToastUtils.showLongToast(StringDecryptor.decrypt(""));
                }

                @Override
                public void onAdVideoSkipped() {}

                @Override
                public void onAdFailed() {
                    // Each failure counts toward the limit in rewardOpen; after two failures the
                    // speed test opens without a video.
                    failedTimes ++;
                    ToastUtils.showShortToast(StringDecryptor.decrypt(""));
                }

                @Override
                public void onAdPrepared() {
                    if (mZpRewardLoader != null) {
                        // The ad is shown as soon as it is prepared, with no further prompt.
                        mZpRewardLoader.showAd(getActivity(), null);
                    }
                }

                @Override
                public void onAdRewarded() {
                    // 跳转
                    PrefsHelper.putStringValue(LAST_REWARD_SHOW_DATE, DateUtils.formatDate(System.currentTimeMillis()));
                    // With today's date stored just above, isTimeToReward returns false for the
                    // rest of the day, so later taps open the speed test directly.
                    Intent intent = new Intent(getActivity(), SpeedTestActivity.class);
                    intent.putExtra(StringDecryptor.decrypt(""), resource.getItem());
                    startActivity(intent);
                }
            }, new DrawAdConfig() {
                @Nullable
                @Override
                public String getChanceKey() {
                    // Unlike the native slot, this scene gives no chance key or value.
                    return null;
                }

                @Nullable
                @Override
                public String getChanceValue() {
                    return null;
                }

                @NonNull
                @Override
                public String getAdPositionTag() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                public int getDrawAdAcceptedWithInDp() {
                    // Both draw sizes come from DimenUtils with the argument 0.
                    return DimenUtils.getAdWidthDp(0);
                }

                @Override
                public int getDrawAdAcceptedHeightInDp() {
                    return DimenUtils.getAdHeightDp(0);
                }

                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getAdRequestStrategy(getAdPositionTag());
                }
            }).build();
            // The scene is bound only once, when the loader is created, unlike the native loader,
            // which rebinds its scene on every load.
            mZpRewardLoader.setScene(mZpAdScene);
        }

        // Every positive click starts a new load, and onAdPrepared then shows the ad.
        mZpRewardLoader.loadAd(getActivity());
    }

    /**
     * Implemented by the host to handle the three module tiles. The right-tile call also receives
     * whether the last scan found APK data.
     */
    public interface OnModuleClickListener {
        void onLeftModuleClick(View view);

        void onMiddleModuleClick(View view);

        void onRightModuleClick(View view, boolean showApkClean);
    }
}
