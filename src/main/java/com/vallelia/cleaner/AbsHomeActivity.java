/*
 * Runs the app's tabbed home screen: a pager of fragments driven by a TabLayout with custom tab
 * views, plus the ad, guide-dialog and exit logic around it. setFragment builds four parallel
 * lists (fragments, titles, normal icons and selected icons). Each index describes one tab, and
 * every tab callback reads the lists by tab position, so they must stay in step. A back press goes
 * through onBackPressed, where the current page, a junk guide dialog, the feedback page or the
 * notification guide can claim it. If none does, checkBack and back may show an interstitial, then
 * send the task to the background through exitApp and mHandler. onStart, onStop and remind drive
 * the installer-package reminder banner through ApkRetriever.
 */
package com.vallelia.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.b.common.adapter.CommonViewPagerAdapter;
import com.app.common.util.CleanPolicy;
import com.app.common.util.CommonUtils;
import com.app.common.util.NotificationSettingsOpener;
import com.app.common.util.PHActivity;
import com.app.common.util.PackageInfoUtils;
import com.app.common.util.PackageUtils;
import com.app.common.util.ProviderCallHelper;
import com.app.common.util.ScreenUtils;
import com.app.common.util.TimeUtils;
import com.baidu.mobads.sdk.api.AppActivity;
import com.su.bs.ui.activity.BaseActivity;
import com.cc.base.BaseFragment;
import com.cc.widget.CustomViewPager;
import com.privitro.AdCacheCleaner;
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
import com.google.android.material.tabs.TabLayout;
import com.vallelia.cleaner.fragment.CustomMainFragment;
import com.vallelia.cleaner.fragment.MainFragment;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.mf.mainfunctions.modules.allmodule.AllModuleFragment;
import com.mf.mainfunctions.modules.appmanager.AppManagerActivity;
import com.mf.mainfunctions.modules.baidufeed.BdFeedsNativeFragment;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.feedback.FeedbackDialogActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.kuaishou.KuaishouFragment;
import com.mf.mainfunctions.modules.mixweathervideo.MixWeatherVideo2Fragment;
import com.mf.mainfunctions.modules.news.RuiShiNewsFragment;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.mf.mainfunctions.modules.weather.fragment.WeatherFragment;
import com.mf.mainfunctions.permissions.OneKeyPermsActivity;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.re.co.b.RemoteConfig;
import com.su.bs.ui.fragment.BaseFeaturesFragment;
import com.uu.wifi.assistant.R;

import dl.sdkinit.AdSdkInitializer;
import dl.reminder.ApkRetriever;
import dl.notify.NotifyCounter;
import dl.callback.Callback2;
import dl.config.AppConfigHolder;
import dl.date.DateUtils;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import app.log2.EventLogger;
import app.notification.dialog.GuideDialog;
import app.notification.dialog.JunkGuideDialog;
import dl.listener.OnStateChangedListener;
import app.debugging.LogRelay;
import dl.notify.NotifyManager;
import app.notify2.NotificationCallback;
import dl.notifyguide.GuideState;
import app.launch.PermissionHelper;
import app.policy.NotifyPolicy;
import app.policy.ScanPolicy;
import dl.prefs.PrefsHelper;
import app.session.SafeEventSender;
import app.notification.ServiceStarter;
import dl.context.AppContext;
import dl.event.EventTracker;
import com.app.common.util.StatusBarUtils;
import dl.subscribe.SubscribeException;
import dl.tips.OpenTipStore;
import app.common.toast.AuthorizeToast;
import app.update.UpdateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Being abstract, it is used through a subclass, which can override getSecondFragment. The class
 * also acts as the DrawAdConfig for its own ad position and as the listener that ApkRetriever
 * calls when a package file should be announced.
 */
public abstract class AbsHomeActivity extends BaseActivity implements DrawAdConfig, ApkRetriever.RemindListener {
    private static final String TAG = StringDecryptor.decrypt("");
    private static final String FLAVOR_AX_WEATHER = StringDecryptor.decrypt("");

    public static final int ALL_REQ_CODE = 111;
    public static final int PHONE_REQ_CODE = 203;
    public static final int WRITE_STORAGE_REQ_CODE = 202;
    private static final int CALENDAR_SET_DAYS = 30;

    private static final int duration = 3000;
    private boolean showSuccess = false;

    /**
     * Selected tab icon ids, indexed by tab kind: 0 is home, 1 the second tab, 4 weather, 5 news,
     * 6 Kuaishou and 7 the Baidu feed. The array starts empty, so it must be filled before
     * setFragment runs, up to the highest index that will be read (1 always, up to 7 when optional
     * tabs are on).
     */
    public static int[] iconSelectedIds = {};

    /**
     * Unselected counterpart of iconSelectedIds, with the same index meanings and the same
     * requirement to be filled before setFragment.
     */
    public static int[] iconNormalIds = {};

    /**
     * 底部导航栏选中图标集合
     */
    protected List<Integer> iconSelectedList;
    /**
     * 底部导航未选中的图标集合
     */
    protected List<Integer> iconNormalList;
    /**
     * 底部导航文字集合
     */
    protected List<String> titles;
    /**
     * Pages of the pager. Entry i pairs with titles, iconNormalList and iconSelectedList at i, and
     * with tab position i.
     */
    protected List<Fragment> fragments;
    private CommonViewPagerAdapter adapter;

    @BindView(R.id.home_ad_container)
    ViewGroup interAdContainer;

    @BindView(R.id.tab_layout_main)
    TabLayout tabLayout;
    @BindView(R.id.vp_home)
    CustomViewPager vpHome;
    @BindView(R.id.fl_ad_wrapper)
    FrameLayout flAdWrapper;

    /**
     * Mirrors window focus from onWindowFocusChanged. The notification guide is only subscribed
     * while this is true.
     */
    private boolean isWindowVisble = false;

    @BindView(R.id.tv_pop)
    TextView tvPop;
    /**
     * Badge view of the Baidu feed tab, cached by setBadgeCount so that checkTabClick can hide it.
     * It stays null until a badge has been set, or when no such tab exists.
     */
    private TextView tvNum;

    private ViewGroup mAdFloatContainer;

    /**
     * Built on the first checkShowFloatAd and reused on later starts. It is destroyed when loading
     * fails and released in onDestroy.
     */
    private AdLoadManager.AdSlot2 nativeAdScene;
    /**
     * Set once the exit interstitial has been shown. The second pass through back(), which comes
     * from the ad's close callback, then goes straight to exit instead of showing the ad again.
     */
    private boolean backAdShown;
    /**
     * True while the main fragment reports its native ad as visible. It suppresses the
     * notification guide both in doBackAlert and in message 5.
     */
    private boolean isMainAdShow;
    /**
     * 安装包检测
     */
    private ApkRetriever apkScanHelper;

    /**
     * Resolved from the AppProxy context when the activity object is constructed. It is used only
     * to read the icon and label out of package archive files.
     */
    private final PackageManager pm = AppProxy.getContext().getPackageManager();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 3:
                    if (!showSuccess) {
                        isClickPress = false;
                        backAdShown = false;
                        // moveTaskToBack(true) keeps the activity alive in the background instead
                        // of finishing it.
                        moveTaskToBack(true);
                    }

                    break;
                case 2:
                    exitApp();
                    break;
                case 5:
                    if (isWindowVisble && !isMainAdShow) {
                        try {
                            if (GuideState.isNotifyGuideReady()) {
                                addDisposable(NotifyManager.INSTANCE.resubscribe(AbsHomeActivity.this, mGuideBackNotificationListener));
                            }
                        } catch (SubscribeException e) {
                            Log.w(TAG, StringDecryptor.decrypt(""), e);
                        }
                    }
                    break;
            }

        }
    };
    private View installRemind;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onReceiveEvent(final EventMessage message) {
        switch (message.getType()) {
            case 26:
                if (!isFinishing()) {
                    exitApp();
                }
                break;
            case 28:
                // Page 3 is the fourth entry of fragments, which exists only when initSdkFragments
                // appended at least two optional tabs.
                vpHome.setCurrentItem(3);
                break;
            case 1003:
                int unread = (int) message.getData();
                setBadgeCount(unread);
                break;
            case 1004:
                String path = (String) message.getData();
                if (null != apkScanHelper) {
                    apkScanHelper.onApkRemoved(path);
                }
                break;
        }
    }

    /**
     * Because setupWithViewPager links the pager and the tabs, changing the page also fires the
     * TabLayout selection callbacks registered in setFragment.
     */
    public void switchFragment(int index) {
        vpHome.setCurrentItem(index);
    }


    /**
     * Does nothing while the pager is unbound. Otherwise it toggles swiping between pages, which
     * the weather-video page turns off while its inner player is showing.
     */
    public void setViewPagerScrollEnabled(boolean enable) {
        if (null != vpHome) {
            vpHome.setScroll(enable);
        }
    }

    /**
     * Two presses within 2000 ms exit. Example: a press at t=10000 shows the toast and stores
     * backTime. A press at 11500 gives 1500, which is not above 2000, so back() runs. A press at
     * 12500 instead gives 2500, so the toast shows again and backTime moves.
     */
    public void checkBack() {
        if (System.currentTimeMillis() - backTime > 2000) {
            Toast.makeText(this, getString(R.string.press_again_to_exit_app), Toast.LENGTH_SHORT).show();
            // The result of doBackAlert is ignored here, so the toast and the timestamp update
            // happen whether or not a guide subscription starts.
            doBackAlert();
            backTime = System.currentTimeMillis();
        } else {
            back();
        }
    }

    /**
     * The first pass tries the exit interstitial and returns if it shows. The ad's close callback
     * calls back() again, and that pass skips the ad and exits.
     */
    private void back() {
        if (!backAdShown) {
            if (checkAndShowBoostDoneAd()) {
                backAdShown = true;
                return;
            }
        }
        // Tracked on every pass that reaches this point, including repeated presses while an exit
        // is already pending.
        EventTracker.track(StringDecryptor.decrypt(""));
        // isClickPress stops a further press from queueing another exit until message 3 or
        // onActivityResult clears it.
        if (!isClickPress) {
            isClickPress = true;
            NotifyCounter.exitFlag = true;
            exitApp();
        }
    }

    @Nullable
    @Override
    public String getChanceValue() {
        // getChanceKey returns getAdPositionTag, so for this position the chance key and the
        // position tag are the same value.
        return StringDecryptor.decrypt("");
    }

    @Nullable
    @Override
    public String getChanceKey() {
        return getAdPositionTag();
    }

    @NonNull
    @Override
    public String getAdPositionTag() {
        return StringDecryptor.decrypt("");
    }

    @Nullable
    @Override
    public List<ItemBean> getAdRequestStrategy() {
        // The request strategy is looked up by this activity's position tag, so it changes with
        // getAdPositionTag.
        return AdUtils.getRequestStrategy(getAdPositionTag());
    }

    @Override
    public int getDrawAdAcceptedHeightInDp() {
        // Accepted draw-ad size for this position: 520 dp high by 320 dp wide.
        return 520;
    }

    @Override
    public int getDrawAdAcceptedWithInDp() {
        return 320;
    }

    /**
     * Uses an interstitial already cached in InstanceCache and loads nothing here. With no ready
     * ad it returns false and back() exits at once. Otherwise it attaches listeners and its own
     * size config, with ad dimensions from DimenUtils for argument 0. It returns what showAd
     * reports, so a failed show also lets back() exit.
     */
    private boolean checkAndShowBoostDoneAd() {
        final InterstitialLoader interAd = InstanceCache.getOrCreateInterstitial(StringDecryptor.decrypt(""));
        if (interAd.getAd() == null) {
            return false;
        }
        interAd.setListeners(new AdListener2() {
            @Override
            public void onAdPrepared() {
            }

            @Override
            public void onAdImpressed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdRewarded() {
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClosed() {
                // Closing the ad re-enters back(). backAdShown is already true by then, so this
                // pass exits instead of showing another ad.
                back();
            }

            @Override
            public void onAdVideoSkipped() {

            }
        }, new DrawAdConfig() {
            @Override
            public int getDrawAdAcceptedHeightInDp() {
                return DimenUtils.getAdHeightDp(0);
            }

            @Override
            public int getDrawAdAcceptedWithInDp() {
                return DimenUtils.getAdWidthDp(0);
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
        });
        return interAd.showAd(this, interAdContainer);
    }

    /**
     * Runs on every onStart. The container lookup and the slot with its listeners are created
     * once. Each call then reattaches the slot to the manager and asks the manager to load.
     */
    private void checkShowFloatAd() {
        if (mAdFloatContainer == null) {
            mAdFloatContainer = findViewById(R.id.ad_float_container);
        }

        final AdLoadManager adManager = InstanceCache.getOrCreateEntry(StringDecryptor.decrypt(""));
        if (nativeAdScene == null) {
            nativeAdScene = new AdLoadManager.AdSlot2.AdSlotBuilder(new AdEventListener() {
                @Override
                public void onAdPrepared() {
                    // When an ad becomes ready it is shown in the float container. If showing
                    // fails, the container is hidden with GONE.
                    if (!adManager.showAvailableAd(AbsHomeActivity.this, mAdFloatContainer) && null != mAdFloatContainer) {
                        mAdFloatContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdImpressed() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailed() {
                    // A failed load destroys the slot and hides the container.
                    if (null != nativeAdScene) {
                        nativeAdScene.destroy();
                    }

                    if (null != mAdFloatContainer) {
                        mAdFloatContainer.setVisibility(View.GONE);
                    }
                }
            }, new AdSizeConfig() {
                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    // Requests ads 64 dp wide. The three zero sizes are passed to the ad manager
                    // as given.
                    return 64;
                }

                @Override
                public int getAdRequestAcceptedAdHeightInDp() {
                    return 0;
                }

                @Override
                public int getDrawAdAcceptedHeightInDp() {
                    return 0;
                }

                @Override
                public int getDrawAdAcceptedWithInDp() {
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

        adManager.setCurrentAd(nativeAdScene);
        // When tryLoadAd returns false the container is hidden with INVISIBLE, which keeps its
        // layout space, unlike the GONE used in the callbacks.
        if (!adManager.tryLoadAd()) {
            mAdFloatContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    private long backTime = 0;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_home;
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so any code reached from the base class setup already
        // sees a non-null helper.
        apkScanHelper = new ApkRetriever(this);
        super.onCreate(savedInstanceState);
        setViewPagerScrollEnabled(true);
        NotifyCounter.launchFlag = false;
        // Opens the one-key permission page while the preference key is absent and remote config
        // enables that page.
        if (!PrefsHelper.contains(StringDecryptor.decrypt("")) && AppConfigHolder.INSTANCE.getConfig().getCommon().showPermsPage) {
            startActivity(new Intent(this, OneKeyPermsActivity.class));
        }
        StatusBarUtils.setStatusBarColor2(this, 0, 0);
        // Restores the Baidu tab badge from the count held in ProviderCallHelper.callFlag. A zero
        // or negative count leaves the badge hidden.
        int unread = ProviderCallHelper.callFlag;
        if (unread > 0) {
            setBadgeCount(unread);
        }
        // Any touch dispatched through the pager marks the reminder helper as touched, as tab
        // selection does.
        vpHome.setDispatchListener(event -> apkScanHelper.markTouched());
    }

    @Override
    protected void initData() {
        // setFragment must run first, because switchTab selects a page of the pager that
        // setFragment binds.
        setFragment();
        sendNotiOrgOpenTips();

        switchTab(getIntent());
        RemoteConfig config = AppConfigHolder.INSTANCE.getConfig();
        // New-user ads are initialised only when the config exists and its module switch enables
        // them.
        if (config != null && config.getModuleSwitch().newUserPackage) {
            AdUtils.initNewUserAds();
        }
    }

    private void switchTab(Intent intent) {
        // Reads the target page from an int extra. The default of -1, used when the extra is
        // missing, leaves the current page unchanged.
        int tab = intent.getIntExtra(StringDecryptor.decrypt(""), -1);
        if (tab != -1) {
            vpHome.setCurrentItem(tab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotifyCounter.currentPage = StringDecryptor.decrypt("");
        ServiceStarter.getInstance().startService(this);

        // funcUsed is assigned only here, and only to true. Once a counter stored in preferences
        // is positive, onBackPressed may offer the feedback page.
        if (PrefsHelper.getInt(StringDecryptor.decrypt("")) > 0) {
            funcUsed = true;
        }

        // The notification-organiser guide opens on each resume for which NotifyPolicy reports it
        // is due.
        if (NotifyPolicy.shouldShowGuide(this)) {
            Intent intent = new Intent(this, NotifyOriActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startActivity(intent);
        }
    }


    /**
     * Appends optional tabs in a fixed order: weather, Kuaishou, Baidu feed, then news. Each one
     * pushes one entry onto all four parallel lists, so tab positions depend on which flags are
     * on. Example: with weather and Baidu enabled, the pages are home, second, weather and Baidu
     * at 0 to 3, with icon indexes 0, 1, 4 and 7. Called from setFragment and again from
     * checkTabCount.
     */
    protected void initSdkFragments() {

        final KsScene ksScene = new KsScene.Builder(AdUtils.getKsPositionId()).build();
        final RemoteConfig config = AppConfigHolder.INSTANCE.getConfig();

        if (config.getCommon().mainPageWeather) {
            // The weather slot becomes the mixed weather-video page when ads and the Baidu flag
            // are both on, and the plain weather page otherwise. Either way it gets the weather
            // title and icon 4, and the chosen fragment is kept in a field so that activity
            // results can be forwarded to it.
            if (AdUtils.isAdEnabled() && config.getCommon().mainPageBaidu) {
                mixWVFragment = new MixWeatherVideo2Fragment();
                fragments.add(mixWVFragment);
            } else {
                weatherFragment = new WeatherFragment();
                fragments.add(weatherFragment);

            }
            titles.add(config.getTabNames().weatherTab);
            iconNormalList.add(iconNormalIds[4]);
            iconSelectedList.add(iconSelectedIds[4]);
        }


        // The Kuaishou tab needs the config flag, an initialised Kuaishou SDK, ads enabled and a
        // load manager from KsAdSDK.
        if (config.getCommon().mainPageKs && AdSdkInitializer.getInstance().isKuaishouInitialized()) {
            if (ksScene != null) {
                KsLoadManager ksStartServiceManager = KsAdSDK.getLoadManager();
                boolean adEnabled = AdUtils.isAdEnabled();
                if (adEnabled) {
                    if (null != ksStartServiceManager) {
                        fragments.add(new KuaishouFragment());
                        titles.add(config.getTabNames().ksTab);
                        iconNormalList.add(iconNormalIds[6]);
                        iconSelectedList.add(iconSelectedIds[6]);
                    }
                }

            }
        }


        if (config.getCommon().mainPageBaidu && AdUtils.isAdEnabled()) {
            AppActivity.canLpShowWhenLocked(true);
            fragments.add(BdFeedsNativeFragment.getInstance(111));
            titles.add(config.getTabNames().baiduTab);
            iconNormalList.add(iconNormalIds[7]);
            iconSelectedList.add(iconSelectedIds[7]);
        }

        if (config.getCommon().mainPageRuiShi && AdUtils.isAdEnabled()) {
            fragments.add(new RuiShiNewsFragment());
            titles.add(config.getTabNames().newsTab);
            iconNormalList.add(iconNormalIds[5]);
            iconSelectedList.add(iconSelectedIds[5]);
        }
    }

    /**
     * Supplies the page at index 1. A subclass can override it to put a different fragment there.
     */
    protected Fragment getSecondFragment() {
        return new AllModuleFragment();
    }

    /**
     * At most one of these two weather fields is non-null after initSdkFragments. onActivityResult
     * forwards request 103 to whichever one exists.
     */
    private MixWeatherVideo2Fragment mixWVFragment;

    private WeatherFragment weatherFragment;

    /**
     * Rebuilds all four lists from scratch and fills positions 0 and 1. It then lets
     * initSdkFragments append the optional tabs and binds the adapter and the TabLayout. The lists
     * must be complete before the adapter and the tab views are built, because both read them by
     * index.
     */
    private void setFragment() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        iconNormalList = new ArrayList<>();
        iconSelectedList = new ArrayList<>();

        titles.add(getString(R.string.main_tab));
        iconNormalList.add(iconNormalIds[0]);
        iconSelectedList.add(iconSelectedIds[0]);

        titles.add(getString(R.string.all_module));
        iconNormalList.add(iconNormalIds[1]);
        iconSelectedList.add(iconSelectedIds[1]);

        mainFragment = new MainFragment();
        // The native ad listener is attached only when the main fragment is a CustomMainFragment.
        // It keeps isMainAdShow in step with that ad's visibility.
        if (mainFragment instanceof CustomMainFragment) {
            ((CustomMainFragment) mainFragment).setNativeListener(new BaseFragment.NativeListener() {
                @Override
                public void onAdHide() {
                    isMainAdShow = false;
                }

                @Override
                public void onAdShow() {
                    isMainAdShow = true;
                }
            });
        }
        fragments.add(mainFragment);
        fragments.add(getSecondFragment());

        initSdkFragments();


        adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments, titles, 0);
        // TabLayout rebuilds its tabs from the adapter when the data set changes, and the rebuilt
        // tabs have no custom views. Each change therefore reapplies them through changeTab.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                changeTab();
            }
        });
        vpHome.setAdapter(adapter);
        // Keeping every page in memory means switching tabs never recreates a fragment.
        vpHome.setOffscreenPageLimit(fragments.size());

        tabLayout.setupWithViewPager(vpHome);
        // Applied once here, because setupWithViewPager has just created plain tabs.
        changeTab();

        if (null != mixWVFragment) {
            mixWVFragment.setOnStateChangedListener(new OnStateChangedListener() {
                @Override
                public void onStateChanged(boolean innerVideoPlayerShowing) {
                    // While the weather page's inner video player is showing, the tab bar is
                    // hidden and page swiping is off.
                    tabLayout.setVisibility(innerVideoPlayerShowing ? View.GONE : View.VISIBLE);
                    setViewPagerScrollEnabled(!innerVideoPlayerShowing);
                }
            });
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                apkScanHelper.markTouched();
                View tabView = tab.getCustomView();//获取tab的view
                if (tabView != null) {
                    // The position indexes the icon lists, so this relies on tabs mapping one to
                    // one onto list entries.
                    int position = tab.getPosition();
                    if (null != tab.getText()) {
                        // The tab title is compared with the Wi-Fi assistant string and then with
                        // the remote-config shop and task tab names. At most one tagged event is
                        // sent per selection.
                        if (getString(R.string.wifi_assistant).contentEquals(tab.getText())) {
                            SafeEventSender.sendTagged(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""));
                        } else if (AppConfigHolder.INSTANCE.getConfig().getCommon().shopTabName.contentEquals(tab.getText())) {
                            SafeEventSender.sendTagged(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""));
                        } else if (AppConfigHolder.INSTANCE.getConfig().getTabNames().mainTaskTab.contentEquals(tab.getText())) {
                            SafeEventSender.sendTagged(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""));
                        }
                    }
                    ImageView imageView = tabView.findViewById(R.id.iv_logo);
                    TextView textView = tabView.findViewById(R.id.tv_title);
                    textView.setTextColor(ContextCompat.getColor(AbsHomeActivity.this, R.color.color_main_tab_txt_color));
                    imageView.setImageResource(iconSelectedList.get(position));
                    reportBottomNavigation(position);

                    // Selecting the Baidu feed tab clears its badge through checkTabClick.
                    checkTabClick(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    int position = tab.getPosition();
                    ImageView imageView = tabView.findViewById(R.id.iv_logo);
                    TextView textView = tabView.findViewById(R.id.tv_title);
                    textView.setTextColor(ContextCompat.getColor(AbsHomeActivity.this, R.color.color_666666));
                    imageView.setImageResource(iconNormalList.get(position));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a feature page asks it to refresh. The reminder touch and the Baidu
                // badge check also run, as they do on selection.
                Fragment fragment = fragments.get(tab.getPosition());
                if (fragment instanceof BaseFeaturesFragment) {
                    ((BaseFeaturesFragment) fragment).refresh();
                }

                apkScanHelper.markTouched();

                checkTabClick(tab);
            }
        });
    }

    /**
     * Matches the tab by its title against the Baidu tab name from remote config. It sends call 0
     * through ProviderCallHelper and hides the badge. Only when a count was pending does it reset
     * callFlag to zero, track an event and store the time of the clear.
     */
    private void checkTabClick(TabLayout.Tab tab) {
        if (TextUtils.equals(getTabName(tab), AppConfigHolder.INSTANCE.getConfig().getTabNames().baiduTab)) {
            ProviderCallHelper.HELPER.sendCall(0);
            if (null != tvNum) {
                tvNum.setVisibility(View.GONE);
            }
            if (ProviderCallHelper.callFlag > 0) {
                ProviderCallHelper.callFlag = 0;
                EventTracker.track(StringDecryptor.decrypt(""));
                PrefsHelper.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
            }
        }
    }

    /**
     * Reads the title from the custom tab view rather than from tab.getText(). It returns null
     * when changeTab has not yet set a custom view, or when that view lacks tv_title.
     */
    private CharSequence getTabName(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();//获取tab的view
        if (tabView != null) {
            TextView textView = tabView.findViewById(R.id.tv_title);
            if (textView != null) {
                return textView.getText();
            }
        }
        return null;
    }

    /**
     * Positions 0 to 3 each relay their own log event, and position 1 also tracks one. Higher
     * positions report nothing.
     */
    private void reportBottomNavigation(int position) {
        if (position == 0) {
            LogRelay.relay(StringDecryptor.decrypt(""));
        } else if (1 == position) {
            EventTracker.track(StringDecryptor.decrypt(""));
            LogRelay.relay(StringDecryptor.decrypt(""));
        } else if (2 == position) {
            LogRelay.relay(StringDecryptor.decrypt(""));
        } else if (3 == position) {
            LogRelay.relay(StringDecryptor.decrypt(""));

        }
    }

    /**
     * The guide dialog currently on screen, shared by the notification guide and the junk guide.
     * doBackAlert reads it so that a second guide is not opened over a showing one.
     */
    private GuideDialog dialog;

    /**
     * The notification behind the current guide. The dialog listeners mark it handled.
     */
    private NotificationInfo notiInfo;

    /**
     * notifyCallback drains the batch, skipping every item whose extra NotifyManager reports as
     * handled, and shows a dialog for the first remaining item. Items after that one stay unread.
     * If every item is handled, no dialog appears.
     */
    private NotificationCallback mGuideBackNotificationListener = new NotificationCallback() {

        @Override
        public void notifyCallback(Callback2<NotificationInfo> callback) {
            if (callback != null && callback.size() > 0) {
                while (callback.size() > 0) {
                    NotificationInfo info = callback.next();
                    if (NotifyManager.INSTANCE.isHandled(info.getExtra())) {
                        continue;
                    }
                    notiInfo = info;
                    dialog = NotifyManager.INSTANCE.showGuideDialog(AbsHomeActivity.this, notiInfo, exitListener, jumpListener);
                    break;
                }
            }
        }

        @Override
        public void notify(NotificationInfo info) {
            if (info != null) {
                notiInfo = info;
                // notify tags the item with type 130003, which makes exitListener mark it handled
                // as well. Items shown from notifyCallback keep their own type.
                info.setType(130003);
                dialog = NotifyManager.INSTANCE.showGuideDialog(AbsHomeActivity.this, info, exitListener, jumpListener);
                dialog.setBackListener(new GuideDialog.OnBackPressedListener() {
                    @Override
                    public void onBackPressed() {
                        if (dialog != null) {
                            dialog.dismiss();

                        }
                        if (notiInfo != null) {
                            GuideState.markHandled(notiInfo);
                        }
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //在任何情况下关闭弹框都记录展示时间
                        GuideState.setLastShownTime(System.currentTimeMillis());
                    }
                });
            }

        }
    };

    /**
     * Dismisses the dialog and clears the reference. Only items of type 130003 are marked handled
     * here, so other items may be offered again.
     */
    private View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;

                if (notiInfo != null && 130003 == notiInfo.getType()) {
                    GuideState.markHandled(notiInfo);
                }
            }
        }
    };

    /**
     * Opens the feature named by the notification, then marks the notification handled whatever
     * its type.
     */
    private View.OnClickListener jumpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;

                jump2Fun(notiInfo);
                GuideState.markHandled(notiInfo);
            }
        }
    };

    /**
     * Maps the notification's extra to one of five feature pages: app manager, junk clean, boost,
     * battery or CPU cooler. It opens that page with source as an extra and reports the click to
     * NotifyManager. When no type matches, page stays null, but the tagged event is still sent
     * with a null tag.
     */
    private void jump2Fun(NotificationInfo info) {

        if (info != null) {
            String page = null;
            String type = info.getExtra();
            if (StringDecryptor.decrypt("").equals(type)) {
                page = StringDecryptor.decrypt("");
                Intent intent = new Intent(this, AppManagerActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), source);
                startActivity(intent);
                NotifyManager.INSTANCE.reportAppManagerClick(info);
            } else if (StringDecryptor.decrypt("").equals(type)) {
                page = StringDecryptor.decrypt("");
                Intent intent = new Intent(this, JunkCleanActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), source);
                startActivity(intent);
                NotifyManager.INSTANCE.reportJunkClick(info);

            } else if (StringDecryptor.decrypt("").equals(type)) {
                page = StringDecryptor.decrypt("");
                Intent intent = new Intent(this, PhoneBoostActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), source);
                startActivity(intent);
                NotifyManager.INSTANCE.reportBoostClick(info);
            } else if (StringDecryptor.decrypt("").equals(type)) {
                page = StringDecryptor.decrypt("");
                Intent intent = new Intent(this, BatterySaverActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), source);
                startActivity(intent);
                NotifyManager.INSTANCE.reportBatteryClick(info);
            } else if (StringDecryptor.decrypt("").equals(type)) {
                page = StringDecryptor.decrypt("");
                Intent intent = new Intent(this, CpuCoolerActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), source);
                startActivity(intent);
                NotifyManager.INSTANCE.reportCpuClick(info);
            }

            String finalPage = page;
            SafeEventSender.sendTagged(finalPage, null, StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 202 chains into 203: if the second permission group is still missing, it is
        // requested with PHONE_REQ_CODE, and that result returns through the 203 branch.
        if (202 == requestCode) {
            if (PermissionHelper.hasPermissions(this, PermissionHelper.firstPermissionGroup)) {
                EventLogger.logSessionPause();
            }
            if (!PermissionHelper.hasPermissions(this, PermissionHelper.secondPermissionGroup)) {
                PermissionHelper.requestPermissionsWithTip(this, StringDecryptor.decrypt(""), PHONE_REQ_CODE,
                        PermissionHelper.secondPermissionGroup);
                EventLogger.logSessionEnd();
            }
        } else if (203 == requestCode) {
            if (PermissionHelper.hasPermissions(this, PermissionHelper.secondPermissionGroup)) {
                EventLogger.logSessionStop();
            }
        } else if (900 == requestCode) {
            Toast.makeText(AppContext.getContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
        } else if (ALL_REQ_CODE == requestCode) {
            // The loop looks for one specific permission. If it was denied, or granted on an
            // allowed channel, it writes a flag and the normalised current time to preferences. A
            // grant on any other channel writes nothing.
            for (int index = 0; index < permissions.length; index++) {
                if (StringDecryptor.decrypt("").equals(permissions[index])) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        PrefsHelper.putBoolean(StringDecryptor.decrypt(""), true);
                        PrefsHelper.putLong(StringDecryptor.decrypt(""), TimeUtils.normalizeTime(System.currentTimeMillis()));
                    } else if (CleanPolicy.isAllowedChannel()) {
                        PrefsHelper.putBoolean(StringDecryptor.decrypt(""), true);
                        PrefsHelper.putLong(StringDecryptor.decrypt(""), TimeUtils.normalizeTime(System.currentTimeMillis()));
                    }
                }
            }

            // The whole result is forwarded to the main fragment as request 104, but only while
            // that fragment is attached.
            if (mainFragment != null && mainFragment.isAdded()) {
                mainFragment.onRequestPermissionsResult(104, permissions, grantResults);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first step that claims a press handles it: the current page, then the junk guide dialog
     * when it is due, then the feedback page, then the notification guide, and finally the
     * double-press exit in checkBack.
     */
    @Override
    public void onBackPressed() {
        boolean backDeal = false;
        try {
            // getSelectedTabPosition returns -1 when no tab is selected. The exception that
            // follows is swallowed, like any other here, and the press counts as unclaimed.
            Fragment fragment = fragments.get(tabLayout.getSelectedTabPosition());
            if (fragment instanceof MixWeatherVideo2Fragment || fragment instanceof RuiShiNewsFragment) {
                backDeal = ((BaseFeaturesFragment) fragment).onBackPressed();
            }
            // For any BaseFragment page, it is the main fragment that is asked, not the current
            // page.
            if (!backDeal && fragment instanceof BaseFragment) {
                backDeal = mainFragment.onBackPressed();
            }
        } catch (Exception e) {

        }
        if (backDeal) {
            return;
        }

        if (ScanPolicy.isNotiDialogDue()) {
            // The dialog is built around the last notiInfo, which may be null if no notification
            // guide has run.
            final JunkGuideDialog.JunkDialogBuilder builder = new JunkGuideDialog.JunkDialogBuilder(this, notiInfo);
            dialog = builder.build();

            builder.setExitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            builder.setJumpListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // permRequestPending stays true until the next onStart clears it. The settings
                    // result comes back in onActivityResult under REQ_PERM_NOTIFY_USED_CODE.
                    NotifyCounter.permRequestPending = true;
                    AuthorizeToast.showAuthorizeToast(AbsHomeActivity.this, getString(R.string.system_authorization_guide));
                    CommonUtils.requestNotificationAccess(AbsHomeActivity.this, REQ_PERM_NOTIFY_USED_CODE);
                    EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            });
            dialog.setBackListener(new GuideDialog.OnBackPressedListener() {
                @Override
                public void onBackPressed() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();


            // The show time is stored both in GuideState and in a preference, and both are written
            // as soon as the dialog opens.
            GuideState.setLastShownTime(System.currentTimeMillis());
            PrefsHelper.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else if (funcUsed && !PrefsHelper.contains(StringDecryptor.decrypt("")) && AppConfigHolder.INSTANCE.getConfig().getCommon().feedBackSwitch) {
            FeedbackDialogActivity.startActivity(AbsHomeActivity.this);
        } else {

            // A true result from doBackAlert means a guide subscription started. The press is
            // consumed, and any dialog comes later from the listener.
            if (doBackAlert()) {
                return;
            }

            checkBack();
        }
    }

    /**
     * Returns false without acting while a dialog is on screen. Otherwise it subscribes the guide
     * listener when GuideState says the guide is due, the window has focus and no main ad is
     * showing. True means the subscription started. A SubscribeException is logged and the method
     * returns false.
     */
    private boolean doBackAlert() {
        if (dialog != null && dialog.isShowing()) {
            return false;
        } else if (GuideState.isNotifyGuideDue() && isWindowVisble && !isMainAdShow && mGuideBackNotificationListener != null) {
            try {
                addDisposable(NotifyManager.INSTANCE.subscribe(this, mGuideBackNotificationListener));
                return true;
            } catch (SubscribeException e) {
                Log.w(TAG, StringDecryptor.decrypt(""), e);
            }
        }

        return false;
    }

    private BaseFragment mainFragment;


    /**
     * Counts at most three tips, one per calendar day, and only while notifications are disabled.
     * Example: count 2 with a last date of yesterday becomes count 3 with today's date. On later
     * days the check 3 > 3 fails and nothing changes. It only updates OpenTipStore and shows
     * nothing itself.
     */
    private void sendNotiOrgOpenTips() {
        int count = OpenTipStore.INSTANCE.getTipCount();
        String date = OpenTipStore.INSTANCE.getLastTipDate();
        String currentDate = DateUtils.formatDate(new Date());
        if (!CommonUtils.isNotificationEnabled(this) && 3 > count && DateUtils.isDifferentDay(date, currentDate)) {
            OpenTipStore.INSTANCE.incrementTipCount();
            OpenTipStore.INSTANCE.saveTipDate(currentDate);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus state is posted as event 206 and stored in isWindowVisble and
        // NotifyCounter.windowFocused. Those values gate the guide in doBackAlert and in message
        // 5.
        if (hasFocus) {
            EventDispatcher.post(new EventMessage(206, Boolean.TRUE));
            isWindowVisble = true;
            NotifyCounter.windowFocused = true;
        } else {
            EventDispatcher.post(new EventMessage(206, Boolean.FALSE));
            isWindowVisble = false;
            NotifyCounter.windowFocused = false;
        }
    }

    /**
     * Set once back() starts an exit. Cleared by message 3 and at the start of every
     * onActivityResult.
     */
    private boolean isClickPress;

    /**
     * Becomes true in onResume once the stored usage counter is positive, and is never reset in
     * this class.
     */
    private boolean funcUsed;

    /**
     * Request code for the notification-access screen opened from the junk guide's jump button.
     */
    private static final int REQ_PERM_NOTIFY_USED_CODE = 1234;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first so that an exit can start again after any activity returns.
        isClickPress = false;
        if (requestCode == 1) {
            // Request code 1 resumes the exit flow through back().
            back();
        } else if (requestCode == 158) {

        } else if (103 == requestCode) {
            // Request 103 goes to whichever weather fragment exists and is attached.
            if (mixWVFragment != null && mixWVFragment.isAdded()) {
                mixWVFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (weatherFragment != null && weatherFragment.isAdded()) {
                weatherFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (REQ_PERM_NOTIFY_USED_CODE == requestCode) {
            // If notification access is now enabled, the organiser page opens and the guide dialog
            // closes. Otherwise the dialog stays open.
            if (CommonUtils.isNotificationEnabled(this)) {
                startActivity(new Intent(this, NotifyOriActivity.class));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        apkScanHelper.stop();
    }

    @Override
    protected void onDestroy() {
        // The guide listener and the handler are dropped first, so a later exitApp call finds a
        // null handler and posts nothing. The ad slot is released after super.onDestroy, and any
        // exception is swallowed.
        try {
            mGuideBackNotificationListener = null;
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;

            super.onDestroy();
            if (null != nativeAdScene) {
                nativeAdScene.release();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes the reminder helper here, paired with stop in onStop.
        apkScanHelper.resume();
        ServiceStarter.getInstance().startService(this);
        // The update check runs only when CleanPolicy.needsConsent returns true.
        if (CleanPolicy.needsConsent()) {
            UpdateManager.getInstance(this).checkForUpdates();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), null);
        AppAnalytics.getInstance().reyunKeyEvent2(map);


        // One tracked event carries each permission and notification state as a prefix string
        // followed by a boolean.
        EventTracker.track(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") +
                        PermissionHelper.hasPermissions(this, PermissionHelper.firstPermissionGroup),
                StringDecryptor.decrypt("") + CommonUtils.isNotificationEnabled(this),
                StringDecryptor.decrypt("") + !PermissionHelper.needsInstallPermission(this),
                StringDecryptor.decrypt("") + PermissionHelper.hasPermissions(this, PermissionHelper.secondPermissionGroup),
                StringDecryptor.decrypt("") + PermissionHelper.hasPermissions(this, PermissionHelper.requiredPermissions),
                StringDecryptor.decrypt("") + NotificationSettingsOpener.isNotificationEnabled(this));

        PHActivity.start(getApplicationContext());

        NotifyCounter.permRequestPending = false;

        // Both run on every start, so the float ad reloads and the optional tabs get another
        // chance to appear.
        checkShowFloatAd();
        checkTabCount();
    }

    /**
     * Fewer than three pages means only home and the second tab exist, so setFragment added no
     * optional tab. Once ads are enabled, initSdkFragments is retried. If it appended anything,
     * the page limit grows and the adapter receives the extended lists. Example: 2 pages with the
     * Baidu flag on become 3 pages.
     */
    private void checkTabCount() {
        if (fragments.size() < 3 && AdUtils.isAdEnabled()) {
            int preCount = fragments.size();
            initSdkFragments();
            int nowCount = fragments.size();
            if (preCount < nowCount) {
                vpHome.setOffscreenPageLimit(fragments.size());
                adapter.updateData(fragments, titles);
            }
        }
    }

    /**
     * Posts message 3 with zero delay instead of acting directly, so the task move runs after the
     * current callback returns.
     */
    private void exitApp() {
        Message msg = new Message();
        msg.what = 3;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, 0);
        }
    }

    /**
     * 为每个Tab设置自定义View
     */
    private void changeTab() {
        // Each call inflates new views for every tab, styled as if position 0 were selected,
        // whatever page is current.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View view = getTabView(i);
            if (tabAt != null) {
                tabAt.setCustomView(view);
            }
        }
    }

    /**
     * 获取自定义Tab的View
     */
    private View getTabView(int position) {
        // Position 0 gets the selected icon and colour, and every other position the normal ones.
        // Later styling changes come from the tab selection listener.
        View view = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null);
        ImageView mIvTabIcon = view.findViewById(R.id.iv_logo);
        TextView mTvTabText = view.findViewById(R.id.tv_title);
        mTvTabText.setText(titles.get(position));
        if (0 == position) {
            mIvTabIcon.setImageResource(iconSelectedList.get(position));
            mTvTabText.setTextColor(ContextCompat.getColor(this, R.color.color_main_tab_txt_color));
        } else {
            mIvTabIcon.setImageResource(iconNormalList.get(position));
            mTvTabText.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        }
        return view;
    }

    /**
     * 获取另存Feed流新闻的Tabview（百度feed流），用来显示小红点未读数量
     */
    private TextView getFeedTabNumView() {
        // Finds the tab whose custom title equals the Baidu tab name from config. It returns that
        // tab's tv_num view, or null when no tab matches or no custom views exist yet.
        String baiduTabName = AppConfigHolder.INSTANCE.getConfig().getTabNames().baiduTab;

        if (tabLayout != null) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View view = tab.getCustomView();
                    if (view != null && TextUtils.equals(baiduTabName, getTabName(tab))) {
                        return view.findViewById(R.id.tv_num);
                    }
                }
            }
        }

        return null;
    }

    /**
     * 设置底部导航另存Feed流新闻的Tabview（百度feed流），未读红点
     */
    private void setBadgeCount(int unread) {
        // Shows the raw number, without capping or formatting it, and stores the view for
        // checkTabClick.
        tvNum = getFeedTabNumView();
        if (null != tvNum) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(String.valueOf(unread));
        }
    }

    /**
     * 隐藏安装提醒，向右滑出
     */
    private void hideInstallRemind() {
        // The reminder view is looked up once and then cached in installRemind.
        if (installRemind == null) {
            installRemind = findViewById(2131232978);
        }
        // Slides the banner from its resting place one screen width to the right over 500 ms, then
        // hides it with GONE.
        ObjectAnimator animator = ObjectAnimator.ofFloat(installRemind, View.TRANSLATION_X, 0.0F, ScreenUtils.getScreenWidth());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (installRemind != null) {
                    installRemind.setVisibility(View.GONE);
                }
            }
        });
        animator.setDuration(500L);
        animator.start();
    }

    /**
     * 显示安装提醒，从右侧滑入
     */
    private void showInstallRemind(AdCacheCleaner.CleanFile apk) {
        // Fills the banner with the icon and label read from the package archive at the given
        // path. If no icon is found, the previous icon stays.
        if (installRemind == null) {
            installRemind = findViewById(2131232978);
        }
        ImageView ivRemind = findViewById(R.id.iv_remind);
        TextView tvRemind = findViewById(2131232935);
        Drawable icon = PackageInfoUtils.getArchiveIcon(pm, apk.getPath());
        if (icon != null) {
            ivRemind.setImageDrawable(icon);
        }
        tvRemind.setText(PackageInfoUtils.getArchiveLabel(pm, apk.getPath()));
        ((ImageView) installRemind.findViewById(R.id.iv_close)).setOnClickListener(v -> {
            apkScanHelper.saveApk(apk);
            hideInstallRemind();
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        });
        installRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                apkScanHelper.saveApk(apk);
                PackageUtils.openFile(AbsHomeActivity.this, new File(apk.getPath()));
                hideInstallRemind();
            }
        });
        // Slides the banner in from one screen width to 0. It becomes VISIBLE only when the
        // animation starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(installRemind, View.TRANSLATION_X, ScreenUtils.getScreenWidth(), 0.0F);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (installRemind != null) {
                    installRemind.setVisibility(View.VISIBLE);
                }
            }
        });
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        animator.setDuration(500L);
        animator.start();
    }

    /**
     * Called by ApkRetriever through RemindListener when a package file should be announced. It
     * simply shows the banner for that file.
     */
    @Override
    public void remind(@NonNull AdCacheCleaner.CleanFile apk) {
        showInstallRemind(apk);
    }


}
