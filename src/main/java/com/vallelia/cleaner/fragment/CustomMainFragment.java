/*
 * Runs the home screen of the cleaner app and ties several parts together. A two-page ViewPager
 * shows a clean-button child fragment and an ad fragment. A cache scan built in onAttach reports
 * junk sizes to the button page. A polling Handler refreshes RAM usage every five minutes. Event
 * handlers update the notification badge, the CPU temperature text and the pager page. Lifecycle
 * order matters: onAttach builds the scanner, onViewCreated builds the pager and registers
 * listeners, onResume picks scanning or cleaned state and tip visibility, and onDestroyView
 * removes every listener and pending message registered earlier.
 */
package com.vallelia.cleaner.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.batterysaver.BatteryMonitor;
import com.app.batterysaver.BatteryStatus;
import com.app.common.util.CommonUtils;
import com.b.common.adapter.CommonViewPagerAdapter;
import com.app.common.util.ScreenUtils2;
import com.cc.base.BaseMVPFragment;
import com.cc.widget.CustomViewPager;
import com.d.database.db.ExpressDatabase;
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
import com.vallelia.cleaner.SettingActivity;
import com.vallelia.cleaner.StringDecryptor;
import com.vallelia.cleaner.adsense.mainpagenative.BaseCleanButtonFragment;
import com.vallelia.cleaner.adsense.mainpagenative.MainAdFragment;
import com.vallelia.cleaner.adsense.mainpagenative.MainButtonNewFragment;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;
import com.mf.mainfunctions.modules.antivirus.AntiVirusActivity;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.mf.mainfunctions.modules.weather.WeatherActivity;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;
import com.uu.wifi.assistant.R;
import com.wx.widget.view.ColorChangeBackground;

import dl.context.AppContext;
import dl.event.EventTracker;
import app.cache.model.CacheItem;
import dl.cache.scan.CacheScanner;
import dl.config.AppConfigHolder;
import app.cooldown.CooldownManager;
import app.dialog.MessageDialog;
import data.region.DistrictDetail;
import data.region.DistrictInfo;
import app.draining.DrainingPresenter;
import app.draining.DrainingView;
import dl.drainingapps.DrainingAppsPresenter;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.ui.CardManager;
import app.junk.manager.JunkSizeHolder;
import app.launch.ActivityNavigator;
import app.launch.PermissionHelper;
import app.launch.WeatherIcons;
import location.provider.LocationManager;
import dl.prefs.PrefsHelper;
import dl.recommend.RecommendTracker;
import dl.report.CleanerReportEvent;
import dl.report.ReportManager;
import dl.callback2.ScanCallback;
import app.notification.ServiceStarter;
import dl.status.DeviceStats;
import dl.notify.NotifyCounter;
import com.app.common.util.StatusBarUtils;
import dl.usage.UsageTimer;
import dl.lifecycle.LifecycleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses DrainingAppsPresenter as its MVP presenter, which reports back through the DrainingView
 * callbacks below. Also serves as the click listener for the bound views and for the recommend
 * row.
 */
public class CustomMainFragment extends BaseMVPFragment<DrainingPresenter> implements View.OnClickListener, DrainingView {

    /**
     * Second pager page, created lazily in setTopView. setUserVisibleHint, onResume and onPause
     * call it without a null check, so setTopView must have run before them.
     */
    private MainAdFragment adFragment;

    /**
     * Set true in onViewCreated. setUserVisibleHint can arrive before the views and child
     * fragments exist, so it acts only once this is true.
     */
    private boolean isInit;
    private InterstitialLoader mZpRewardLoader;
    private InterstitialLoader.InterstitialScene mZpAdScene;

    @BindView(R.id.tv_notify)
    TextView tvNotify;

    @BindView(R.id.rl_recommend)
    RelativeLayout rlRecommend;

    @BindView(R.id.iv_recommend)
    AppCompatImageView ivRecommend;

    @BindView(R.id.tv_recommend)
    TextView tvRecommend;

    @BindView(R.id.tv_recommend_pop)
    AppCompatTextView tvRecommendPop;


    @BindView(R.id.tv_location_big)
    TextView tvLocationBig;

    @BindView(R.id.rl_weather)
    RelativeLayout rlWeather;

    @BindView(R.id.iv_weather_big)
    ImageView ivWeatherBig;

    @BindView(R.id.tv_big_temp)
    TextView tvBigTemp;

    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;

    @BindView(R.id.ll_wrapper)
    LinearLayout llWrapper;

    /**
     * Shown in onResume when notification access is off and a PrefsHelper flag is not set.
     */
    @BindView(R.id.ll_red_dot)
    View redDot;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone_boost_tips)
    TextView phoneBoostTips;
    @BindView(R.id.cpu_cooler_tips)
    TextView cpuCoolerTips;
    @BindView(R.id.battery_saver_tips)
    TextView batterySaverTips;

    @BindView(R.id.rl_notify)
    RelativeLayout rlNotify;
    /**
     * Icon and text of this row switch to the WeChat variant in onViewCreated when the
     * wxShowOnMain config flag is on.
     */
    @BindView(R.id.icon_notify)
    AppCompatImageView ivNotifyOrWx;
    @BindView(R.id.txt_notify)
    TextView txtNotifyOrWx ;
    
    /**
     * Starts fading when a scan begins or a junk size is already known, and has its alpha reset
     * once the cleaned state is shown.
     */
    @BindView(R.id.lyt_background)
    ColorChangeBackground background;
    /**
     * Scrolling is turned on after the ad page finishes loading, or in onResume when the cleaned
     * state is shown and ads are enabled.
     */
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;
    /**
     * Last value passed to setUserVisibleHint. It starts true so that onResume loads the ad when
     * no hint has been delivered.
     */
    private boolean isVisible = true;
    
    /**
     * Created in onViewCreated. onResume, onActivityResult and onRequestPermissionsResult all use
     * it after that.
     */
    private CardManager homeCardManager;

    private ArrayList<Fragment> fragments;
    private CommonViewPagerAdapter viewPagerAdapter;
    
    /**
     * Read once in onViewCreated and used as the denominator of the RAM percentage in
     * updateRamUsage.
     */
    private long totalMemory;
    /**
     * Junk size in bytes. It comes from JunkSizeHolder or from the last scan's results, and is
     * zeroed while the cleaned cooldown holds.
     */
    private long cacheSize;
    /**
     * Set by updateRamUsage. When true, showWarn returns before it can show the CPU or battery
     * tip.
     */
    private  boolean boostShow;

    /**
     * Built in onAttach with junkScanListener attached and started by onResume when no junk size
     * is cached.
     */
    private CacheScanner junkScanner;

    private static final String TAG = null;
    /**
     * Request code for WxJunkCleanActivity. onActivityResult matches it to refresh the home cards.
     */
    private static final int WX_PAGE = 1001;

    @Override
    protected DrainingPresenter bindPresenter() {
        return new DrainingAppsPresenter(getActivity());
    }

    @Override
    public int getLayoutResID() {
        return R.layout.layout_for_recycler_view2;
    }

    /**
     * Receives the presenter's draining-app list. It updates the shared counters, restarts the
     * service after they change, and sets the battery and CPU tip texts and visibility.
     */
    @Override
    public void displayDrainingApps(List<RunningAppProcessInfo> drainingAppList) {
        // More than five apps counts as draining: 6 apps gives true, 5 gives false.
        NotifyCounter.batteryDraining  = drainingAppList.size() > 5 ;
        DeviceStats.drainingAppCount = drainingAppList.size();
        ServiceStarter.getInstance().startService(getActivity());

        batterySaverTips.setText(drainingAppList.size()+getResources().getString(R.string.settinguptasks));


            // Battery tip visibility is touched only when cooldown intervals 1, 2 and 4 all hold.
            // Its cutoff is "fewer than five hides", so exactly 5 apps shows the tip while
            // batteryDraining above is false.
            if(CooldownManager.isWithinInterval(1)){
                if(CooldownManager.isWithinInterval(2)){
                    if(CooldownManager.isWithinInterval(4)) {
                        batterySaverTips.setVisibility(drainingAppList.size()<5?View.GONE:View.VISIBLE);
                    }
                }

            }

        // CPU tip follows the cpuOverheated flag set by the battery event, but only when intervals
        // 1 and 2 both hold.
        if(CooldownManager.isWithinInterval(1)){
            if(CooldownManager.isWithinInterval(2)){
                cpuCoolerTips.setVisibility(!NotifyCounter.cpuOverheated?View.GONE:View.VISIBLE);
            }

        }
    }

    /**
     * Left empty: this screen reacts to draining data only through displayDrainingApps.
     */
    public void onDrain(int processNum, int memory) {

    }

    public void onKillCompleted() {

    }
    private void scanComplete() {
        cacheSize  = JunkSizeHolder.getInstance().getTotalSize();
        EventDispatcher.post(new EventMessage(514));
        if(CooldownManager.isWithinInterval(1)){
            buttonFragment.setJunkSize(getString(R.string.CLEANED));
        }else {
            setHtmlSize();
        }
    }

    private void setHtmlSize() {
        if(getActivity()==null)return;
        ValueAnimator animator = ValueAnimator.ofFloat( 0, cacheSize*1.0f/(1000*1000) );
        animator.addUpdateListener(animation -> setSizeWithoutAnim((long) ((float) animation.getAnimatedValue() * 1000 * 1000)));
        animator.setDuration(2000);
        animator.start();
    }
    /**
     * 设置通知消息数量
     */
    private void setNotifyCount(int count) {
        String value = count < 100 ? String.valueOf(NotifyCounter.notifyCount): StringDecryptor.decrypt("");
        if(count==0){
            tvNotify.setVisibility(View.GONE);
        }else {
            tvNotify.setVisibility(View.VISIBLE);
            tvNotify.setText(value);
        }
    }

    
    /**
     * Scan callbacks can arrive after this fragment or the button page is detached, so the size is
     * pushed only while this fragment is added and the button page exists.
     */
    private void setSizeWithoutAnim(long tmpSize) {
        if(isAdded() && buttonFragment!=null) {
            buttonFragment.setJunkSize(tmpSize);
        }
    }
    
    /**
     * Builds the pager with the button fragment as page 0 and the ad fragment as page 1. It reuses
     * existing child fragments and uses the child fragment manager so the pages follow this
     * fragment's lifecycle.
     */
    private void setTopView() {
        if(buttonFragment == null) {
            buttonFragment = getMainFragment();
        }
        if(adFragment == null) {
            adFragment = new MainAdFragment();
        }

        fragments = new ArrayList<>();
        fragments.add(buttonFragment);
        fragments.add(adFragment);
        // Once the ad page has loaded, shows the indicator, enables swiping and marks cleaning
        // done. setCurrentItem(3) with only two pages is clamped by ViewPager to the last index,
        // so it lands on the ad page.
        adFragment.setOnAdLoadListener(new MainAdFragment.AdLoadListener() {
            @Override
            public void onComplete() {
                llIndicator.setVisibility(View.VISIBLE);
                if(viewPager!=null) {
                    viewPager.setScroll(true);
                    viewPager.setCurrentItem(3);
                    buttonFragment.setCleanCompleted(true);
                }
            }
        });
        viewPagerAdapter= new CommonViewPagerAdapter(getChildFragmentManager(), fragments, new ArrayList<>(),0);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the indicator having one child per page. With two children, position 0
                // selects child 0 and deselects child 1 (2-0-1), and position 1 does the reverse.
                llIndicator.getChildAt(position).setSelected(true);
                llIndicator.getChildAt(llIndicator.getChildCount()-position-1).setSelected(false);
                // Tells nativeAdListener, when set, which page is in front so it can react to the
                // main or ad page.
                if(position == 0){
                    if(nativeAdListener!=null) {
                        nativeAdListener.onMainPageSelected();
                    }
                }else if(1==position){
                    if(nativeAdListener!=null){
                        nativeAdListener.onAdPageSelected();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Builds the scanner here, before onViewCreated and onResume, so it exists by the time
     * onResume may start a scan. It uses the application-wide context from AppContext.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        CacheScanner.Builder builder = CacheScanner.builder(AppContext.getContext());
        builder.setListener(junkScanListener);
        junkScanner = builder.build();
    }

    /**
     * Hint from a pager host about whether this page is showing. While cooldown 1 holds, it shows
     * the cleaned state and loads the ad. Otherwise it returns the inner pager to the clean
     * button. When the page is hidden, ad loading stops.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if(isVisibleToUser && isInit) {
            if(CooldownManager.isWithinInterval(1)) {
                buttonFragment.setCleanCompleted(true);
                adFragment.goLoadAd();
                buttonFragment.setJunkSize(getString(R.string.CLEANED));
            }else {
                viewPager.setCurrentItem(0);
            }
        } else if (isInit) {
            adFragment.stopLoadAd();
        }

    }

    /**
     * 更新天气
     */
    @Override
    @SuppressLint("")
    protected void updateWeatherUI() {
        // Returns silently when no district data is available yet, leaving the weather views
        // unchanged.
        DistrictDetail districtDetail = LifecycleManager.getInstance().getDistrictDetail();
        if(districtDetail==null){
            return;
        }
        DistrictInfo districtInfo = districtDetail.district;
        if (districtInfo != null) {
            // Only ivWeatherBig is null-checked, and tvBigTemp and tvLocationBig are assumed to be
            // bound along with it.
            if(ivWeatherBig!=null) {
                ImageView weatherIcon = ivWeatherBig;
                weatherIcon.setImageResource(WeatherIcons.getWeatherIconRes(districtInfo.name));
                // The temperature text is districtInfo.parentCode followed by a StringDecryptor
                // suffix.
                tvBigTemp.setText(districtInfo.parentCode + StringDecryptor.decrypt(""));
                tvLocationBig.setText(districtDetail.locationName);
            }
        }
    }

    /**
     * Created by getMainFragment the first time setTopView runs and reused afterwards.
     */
    private BaseCleanButtonFragment buttonFragment;

    /**
     * Overridable factory, so a subclass can swap in a different clean-button page. It is called
     * only while buttonFragment is null.
     */
    protected BaseCleanButtonFragment getMainFragment() {
        return new MainButtonNewFragment();
    }

    /**
     * Handles the ids bound here and the recommend row, which gets this listener from
     * showAntiVirusIcon. Every click first reports an event and sets the click source. The matched
     * branch fills itemName and clickLocat, and the final report sends them. They stay null for
     * branches that do not set them, such as weather and settings.
     */
    @OnClick(
            {R.id.rl_boost,
                    R.id.rl_phone_cooler,
                    R.id.rl_cpucooler,
                    2131230828,
                    R.id.rl_weather_top_right,
                    R.id.ll_notify,
                    R.id.rl_notify,
                    R.id.action_setting,
                    R.id.rl_weather})
    @Override
    public void onClick(View v) {
        ReportManager.getInstance().report(StringDecryptor.decrypt(""));
        NotifyCounter.clickSource = StringDecryptor.decrypt("");
        String itemName = null;
        String clickLocat = null;
        switch (v.getId()) {
            case R.id.rl_boost:
                itemName = StringDecryptor.decrypt("");
                EventTracker.track(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+(phoneBoostTips.getVisibility()==View.VISIBLE));
                // Launched through ActivityNavigator for a result rather than a plain
                // startActivity.
                ActivityNavigator.startClassForResult(PhoneBoostActivity.class,getActivity());
                break;
            case R.id.rl_cpucooler:
                itemName = StringDecryptor.decrypt("");
                EventTracker.track(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+(phoneBoostTips.getVisibility()==View.VISIBLE));
                ActivityNavigator.startClassForResult(CpuCoolerActivity.class,getActivity());
                break;
            case R.id.rl_phone_cooler:
                itemName = StringDecryptor.decrypt("");
                EventTracker.track(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+(phoneBoostTips.getVisibility()==View.VISIBLE));
                // rl_phone_cooler opens BatterySaverActivity.
                ActivityNavigator.startClassForResult(BatterySaverActivity.class,getActivity());
                break;
            case R.id.rl_notify:
                // The wxShowOnMain config flag decides the row's target. The WeChat cleaner is
                // started with WX_PAGE so that onActivityResult can refresh the cards. Otherwise
                // the notification organizer opens.
                if (AppConfigHolder.INSTANCE.getConfig().getCommon().wxShowOnMain) {
                    itemName = StringDecryptor.decrypt("");
                    Intent intent=new Intent(getActivity(), WxJunkCleanActivity.class);
                    startActivityForResult(intent, WX_PAGE);
                }
                else{
                    itemName = StringDecryptor.decrypt("");
                    clickLocat = StringDecryptor.decrypt("");
                    EventTracker.track(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

                    startActivity(new Intent(getActivity(), NotifyOriActivity.class));
                }
                break;
            case R.id.ll_notify:
                clickLocat = StringDecryptor.decrypt("");
                EventTracker.track(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
                // Writes the PrefsHelper flag as true only when it currently reads false.
                if (!PrefsHelper.getFlag(StringDecryptor.decrypt(""))) {
                    PrefsHelper.putBoolean(StringDecryptor.decrypt(""), true);
                }
                startActivity(new Intent(getActivity(), NotifyOriActivity.class));
                break;
            case R.id.rl_weather:
                startActivity(new Intent(getActivity(), WeatherActivity.class));
                CleanerReportEvent.onClickEvent(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""));
                break;
            case 2131230828:
                itemName = StringDecryptor.decrypt("");
                startActivity(new Intent(getActivity(), NotifyOriActivity.class));
                break;
            // Reached through the listener set in showAntiVirusIcon. It records the click, opens
            // the antivirus screen, writes a PrefsHelper flag as false and hides the popup.
            case R.id.rl_recommend:
                itemName = StringDecryptor.decrypt("");
                RecommendTracker.onRecommendClick();
                startActivity(new Intent(getActivity(), AntiVirusActivity.class));
                PrefsHelper.putBoolean(StringDecryptor.decrypt(""), false);
                tvRecommendPop.setVisibility(View.GONE);
                break;

            case R.id.action_setting:
                EventTracker.track(StringDecryptor.decrypt(""));
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }


        // Runs for every clicked id, including ids with no matching case.
        CleanerReportEvent.onClickEvent(itemName, clickLocat, StringDecryptor.decrypt(""));
    }

    /**
     * Hook called in onResume right after a scan starts. It is empty here, for subclasses.
     */
    protected void scanningAction() {

    }

    /**
     * Hook called in onResume after the cleaned state is shown. It is empty here, for subclasses.
     */
    protected void cleanDoneAction() {

    }

    /**
     * Keeps a running total across one scan. Each reported file adds its size and the new total is
     * shown at once. When results arrive, the total becomes cacheSize and the accumulator is reset
     * so the next scan starts from zero. Example: files of 300 and 700 bytes show 300, then 1000,
     * and leave cacheSize at 1000.
     */
    private final ScanCallback junkScanListener = new ScanCallback() {
        long tempCacheSize;
        @Override
        public void onFileReported(String s, long l) {
            tempCacheSize+=l;
            // Sizes of zero are not pushed, so the button keeps its previous text until a
            // non-empty file is reported.
            if(tempCacheSize>0) {
                setSizeWithoutAnim(tempCacheSize);
            }
        }

        @Override
        public void onProgress(int i) {

        }

        @Override
        public void onResults(List<CacheItem> list) {
            cacheSize = tempCacheSize;
            tempCacheSize=0;
            if(buttonFragment!=null && buttonFragment.isAdded()) {
                buttonFragment.finishScan();
            }
        }
    };
    private UsageTimer mAdRemove = new UsageTimer();
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    updateRamUsage();
                    ServiceStarter.getInstance().startService(getActivity());
                    break;
            }
        }
    };
    private CountDownTimer countDownTimer;



    /**
     * Recomputes the tips from scratch: all three are hidden first. Outside cooldown 1, the clean
     * button is marked not completed and no tip shows. Otherwise at most one tip is shown, and the
     * CPU tip takes precedence over the battery tip; a true boostShow suppresses both.
     */
    private void showWarn() {

        cpuCoolerTips.setVisibility(View.GONE);
        batterySaverTips.setVisibility(View.GONE);
        phoneBoostTips.setVisibility(View.GONE);

        if(!CooldownManager.isWithinInterval(1)){
            buttonFragment.setCleanCompleted(false);
            return;
        }

        if(boostShow){
            return;
        }else if(!CooldownManager.isWithinInterval(4)&&NotifyCounter.cpuOverheated) {
            cpuCoolerTips.setVisibility(View.VISIBLE);
        }else if(!CooldownManager.isWithinInterval(3)&& NotifyCounter.batteryDraining) {
            batterySaverTips.setVisibility(View.VISIBLE);
        }


    }


    private AdLoadManager mNativeAdLoader;
    @BindView(R.id.banner_ad_layout_container) ViewGroup mBannerAdContainer;
    private AdLoadManager.AdSlot2 mNativeAdScene;

    /**
     * Builds the banner loader and slot once, then sets the slot and requests a load on every
     * call. It runs on each onStart and after every activity result.
     */
    private void updateBannerAd() {
        if (mNativeAdLoader == null) {
            mNativeAdLoader =
                    InstanceCache.getOrCreateEntry(StringDecryptor.decrypt(""));
            mNativeAdScene = new AdLoadManager.AdSlot2.AdSlotBuilder(new AdEventListener() {
                @Override public void onAdImpressed() {
                }

                @Override public void onAdClicked() {
                }

                @Override public void onAdClosed() {
                    if (mBannerAdContainer != null) {
                        mBannerAdContainer.setVisibility(View.GONE);
                    }
                }

                // When an ad is ready it is rendered into the banner container. If nothing could
                // be shown, the container is hidden so no empty space remains.
                @Override public void onAdPrepared() {
                    if (!mNativeAdLoader.showAvailableAd(getActivity(), mBannerAdContainer)) {
                        if (mBannerAdContainer != null) {
                            mBannerAdContainer.setVisibility(View.GONE);
                        }
                    }
                }

                @Override public void onAdFailed() {
                }
            }, new AdSizeConfig() {
                @NonNull @Override public String getAdPositionTag() {
                    return StringDecryptor.decrypt("");
                }

                // Requested size is DimenUtils.getAdWidthDp(30) wide by a fixed 64 dp high.
                @Override public int getAdRequestAcceptedAdWidthInDp() {
                    return DimenUtils.getAdWidthDp(30);
                }

                @Override public int getAdRequestAcceptedAdHeightInDp() {
                    return 64;
                }

                @Nullable @Override public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getAdStrategy(getAdPositionTag());
                }

                @Nullable @Override public String getChanceKey() {
                    return StringDecryptor.decrypt("");
                }

                @Nullable @Override public String getChanceValue() {
                    return StringDecryptor.decrypt("");
                }

                // Zero draw-ad sizes are returned because this slot only carries a banner.
                @Override public int getDrawAdAcceptedHeightInDp() {
                    return 0;
                }

                @Override public int getDrawAdAcceptedWithInDp() {
                    return 0;
                }
            }).build();
        }
        mNativeAdLoader.setCurrentAd(mNativeAdScene);
        mNativeAdLoader.loadAd();
    }

    private MessageDialog removeAdDialog;
    private long removeAdDialogLastShowTime = 0;

    private void showAdRemoveDialog() {
        if (null == removeAdDialog) {
            removeAdDialog = new MessageDialog(getActivity());
            removeAdDialog.setTitleText(StringDecryptor.decrypt(""));
            removeAdDialog.setMessageText(StringDecryptor.decrypt(""));
            removeAdDialog.setPositiveText(StringDecryptor.decrypt(""));
            removeAdDialog.setNegativeText(StringDecryptor.decrypt(""));

            removeAdDialog.setListener(new MessageDialog.DialogListener() {
                @Override public void onPositiveClick() {
                    if (null == mZpRewardLoader) {
                        mZpRewardLoader = InstanceCache.getOrCreateInterstitial(StringDecryptor.decrypt(""));
                        mZpAdScene = new InterstitialLoader.InterstitialScene.Builder(new AdListener2() {
                            @Override public void onAdImpressed() {
                                mAdRemove.accumulate();
                            }

                            @Override public void onAdClicked() {
                            }

                            @Override public void onAdClosed() {
                            }

                            @Override public void onAdPrepared() {
                                if (null != mZpRewardLoader) {
                                    mZpRewardLoader.showAd(getActivity(), null);
                                }
                            }

                            @Override public void onAdFailed() {
                            }

                            @Override public void onAdVideoSkipped() {
                            }

                            @Override public void onAdRewarded() {
                            }
                        }, new DrawAdConfig() {
                            @NonNull @Override public String getAdPositionTag() {
                                return StringDecryptor.decrypt("");
                            }

                            @Override public int getDrawAdAcceptedWithInDp() {
                                return DimenUtils.getAdWidthDp(0);
                            }

                            @Override public int getDrawAdAcceptedHeightInDp() {
                                return DimenUtils.getAdHeightDp(0);
                            }

                            @Nullable @Override public List<ItemBean> getAdRequestStrategy() {
                                return AdUtils.getAdStrategy(getAdPositionTag());
                            }

                            @Nullable @Override public String getChanceKey() {
                                return null;
                            }

                            @Nullable @Override public String getChanceValue() {
                                return null;
                            }
                        }).build();

                        mZpRewardLoader.setCurrentAd(mZpAdScene);
                    }

                    mZpRewardLoader.loadAd(getActivity());

                    if (null != removeAdDialog) {
                        removeAdDialog.dismiss();
                        removeAdDialog = null;
                    }
                }

                @Override public void onNegativeClick() {
                    if (null != removeAdDialog) {
                        removeAdDialog.dismiss();
                        removeAdDialog = null;
                    }
                }
            });
        }

        if (null != removeAdDialog) {
            removeAdDialog.show();
            removeAdDialogLastShowTime = System.currentTimeMillis();
        }
    }

    private final Random mRandom = new Random();

    /**
     * Runs on the main thread as an EventBus subscriber after onViewCreated registers it. Code 509
     * refreshes the badge, code 6 carries a BatteryStatus, code 17 returns the pager to the clean
     * button, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("")
    public void onReceiveEvent(EventMessage msg) {
        switch (msg.getCode()) {
            case 509:
                if(tvNotify!=null) {

                    setNotifyCount(NotifyCounter.notifyCount);
                }
                break;
            case 6:
                Object obj = msg.getData();
                // A battery event without data is dropped, leaving the overheat flag and text as
                // they were.
                if (obj == null) {
                    return;
                }

                BatteryStatus info = (BatteryStatus) obj;
                // Temperature is scaled by 0.1 and truncated before comparing. A raw 415 gives 41,
                // which is overheated, while 405 gives 40, which is not.
                NotifyCounter.cpuOverheated = (int) (info.temperature*0.1) > 40;

                // Displayed CPU temperature is drawn at random from 51 to 70 inclusive
                // (nextInt(20) yields 0 to 19).
                DeviceStats.cpuTemperature =  mRandom.nextInt(20) + 51;

                if(cpuCoolerTips!=null) {
                    cpuCoolerTips.setText(DeviceStats.cpuTemperature + StringDecryptor.decrypt(""));
                }
                break;
            case 17:
                if(viewPager!=null){
                    viewPager.setCurrentItem(0);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Undoes what onViewCreated registered: events, the battery monitor, the RAM polling messages,
     * and the weather and location callbacks. This happens before super tears down the views, so
     * no callback can reach an unbound view.
     */
    @Override
    public void onDestroyView() {
        EventDispatcher.unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(batteryMonitor!=null) {
            batteryMonitor.unregister();
        }
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        LifecycleManager.getInstance().removeCallback(weatherCallback);
        LocationManager.getInstance().removeListener(locationCallback);
        super.onDestroyView();

    }
    private void showAntiVirusIcon(){
        rlRecommend.setVisibility(View.VISIBLE);
        ivRecommend.setImageResource(R.drawable.icon_anti_virus);
        tvRecommend.setText(R.string.start_checking);
        rlRecommend.setOnClickListener(this);
        tvRecommendPop.setVisibility(View.GONE);
    }

    /**
     * Refreshes the banner each time the screen becomes visible again.
     */
    @Override
    public void onStart(){
        super.onStart();
        updateBannerAd();
    }
    @Override
    public void onResume() {
        super.onResume();
        
        // Cards are refreshed only when the manager reports stale data and the first permission
        // group is fully granted.
        if (homeCardManager.needsRefresh() && PermissionHelper.hasPermissions(getActivity(), PermissionHelper.firstPermissionGroup)) {
            homeCardManager.refreshCards();
        }
        if(getActivity()!=null){
            if(CommonUtils.isNotificationEnabled(getActivity())){
                tvNotify.setVisibility(View.VISIBLE);
                redDot.setVisibility(View.GONE);
                // A failure reading the record count is swallowed. The badge then stays visible
                // with whatever text it already had.
                try {
                    setNotifyCount(ExpressDatabase.getInstance(getActivity()).getRecordDao().getDbCount());
                }catch (Exception e){

                }

            }else{
                tvNotify.setVisibility(View.GONE);
                if(PrefsHelper.getFlag(StringDecryptor.decrypt(""))){
                    redDot.setVisibility(View.GONE);
                }else {
                    redDot.setVisibility(View.VISIBLE);
                }
            }
        }

        // anti virus recommend
        if (AppConfigHolder.INSTANCE.getConfig().getCommon().antiVirusSw) {
            showAntiVirusIcon();
        }

        // While cooldown 1 holds, the screen shows the cleaned state and no scan runs. Otherwise
        // the cached junk size is shown, or a new scan is started when none is cached.
        if(CooldownManager.isWithinInterval(1)) {
            cacheSize =0;
            if(isVisible) {
                if(buttonFragment!=null&&buttonFragment.isAdded()) {
                    buttonFragment.setCleanCompleted(true);
                }
                adFragment.goLoadAd();
            }
            // Unlike the call above, this one runs even when the ad is not loaded or the page is
            // hidden.
            buttonFragment.setJunkSize(getString(R.string.CLEANED));
            background.resetAlpha();
            cleanDoneAction();
            if(AdUtils.isAdEnabled()) {
                viewPager.setScroll(true);
            }
        }else {

            cacheSize = JunkSizeHolder.getInstance().getTotalSize();
            // A cached size of zero or less means no usable earlier result, so a scan is needed.
            // Without the first permission group, the cleaned label is shown instead of scanning.
            if(cacheSize<=0) {
                boolean hasPermission = PermissionHelper.hasPermissions(getActivity(), PermissionHelper.firstPermissionGroup);
                if(hasPermission) {
                    junkScanner.startScan();

                    if(buttonFragment!=null&&buttonFragment.isAdded()){
                        buttonFragment.startScan();
                        scanningAction();
                    }
                    background.startFade();
                }else {
                    buttonFragment.setJunkSize(getString(R.string.CLEANED));

                }
            }else{
                setSizeWithoutAnim(cacheSize);
                if(buttonFragment!=null&&buttonFragment.isAdded()){
                    buttonFragment.finishScan();
                }
            }
        }
        if(CooldownManager.isWithinInterval(3)){
            batterySaverTips.setVisibility(View.GONE);
        }
        if(CooldownManager.isWithinInterval(2)){
            phoneBoostTips.setVisibility(View.GONE);
        }

        if(CooldownManager.isWithinInterval(3)){
            batterySaverTips.setVisibility(View.GONE);
        }
        if(CooldownManager.isWithinInterval(4)){
            cpuCoolerTips.setVisibility(View.GONE);
        }
        // Runs last, so its own hide-then-show logic settles the final tip visibility.
        showWarn();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ad page from loading while this screen is not in front. setUserVisibleHint or
        // onResume restarts it.
        adFragment.stopLoadAd();
    }

    private BatteryMonitor batteryMonitor;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInit = true;
        EventDispatcher.register(this);
        setTopView();
        totalMemory = ScreenUtils2.getTotalMemory();
        updateRamUsage();
        mPresenter.onDrainingFinished();
        batteryMonitor  = BatteryMonitor.getInstance(getActivity());
        batteryMonitor.register();
        // A junk size already known from earlier starts the background fade without waiting for
        // onResume.
        if(JunkSizeHolder.getInstance().getTotalSize()>0){
            background.startFade();
        }

        if (AppConfigHolder.INSTANCE.getConfig().getCommon().wxShowOnMain) {
            ivNotifyOrWx.setImageResource(R.drawable.icon_feed_wexin);
            txtNotifyOrWx.setText(R.string.wx_notify_text);
        }
        homeCardManager = new CardManager(this);
        setWeather();
        StatusBarUtils.setTranslucentStatusBar(getActivity());
    }

    /**
     * Computes used RAM as a percentage, marks 60% or more as high, and shows the boost tip under
     * cooldown 1 only. For example, 4000 total and 1000 available gives 3000/4000 = 0.75, which is
     * 75%, high, and the tip shows.
     */
    private void updateRamUsage() {
        long availMemory = ScreenUtils2.getAvailableMemory(getActivity());
        int percent = (int) ((((float) (totalMemory-availMemory)) / (float) totalMemory) * 100);
        NotifyCounter.ramUsagePercent= percent;
        NotifyCounter.ramHigh=percent>=60;
        if(CooldownManager.isWithinInterval(2)){
            CooldownManager.resetRandomDelay();
        }
        if(CooldownManager.isWithinInterval(1)) {
            // boostShow is true only while cooldown 1 holds and cooldown 2 does not, and then the
            // boost tip shows its percentage.
            if (!CooldownManager.isWithinInterval(2) && CooldownManager.isWithinInterval(1)) {
                boostShow = true;
                phoneBoostTips.setVisibility(percent < 60 ? View.GONE : View.VISIBLE);
                phoneBoostTips.setText(percent + StringDecryptor.decrypt(""));
            } else {
                boostShow = false;
            }
        }
        Message msg = new Message();
        msg.what = 1;
        // Schedules the next refresh 30 * 10000 = 300000 ms ahead, which is five minutes.
        mHandler.sendMessageDelayed(msg, 30 * 10000);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 666 to 669 hide card 1, 2 or 3, or the button of card 4, whatever the
        // result. Code 670 hides the button of card 5 only on RESULT_OK. The banner ad reloads
        // after any result.
        if(requestCode == 666){
            homeCardManager.hideCard(1);
        }else if(requestCode == 667){
            homeCardManager.hideCard(2);
        }else if(requestCode == 668){
            homeCardManager.hideCard(3);
        }else if(requestCode == 669 ){
            homeCardManager.hideCardButton(4);
        }else if(requestCode == 670){
            if(resultCode == Activity.RESULT_OK) {
                homeCardManager.hideCardButton(5);
            }
        }else if(requestCode == WX_PAGE && resultCode == Activity.RESULT_OK){   // 微信清理之后刷新数据

            homeCardManager.refreshCards();
        }
        updateBannerAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 104 asks for the first permission group. Cards are initialised and refreshed
        // only if the whole group is now granted.
        if(requestCode == 104){
            boolean granted = PermissionHelper.hasPermissions(getActivity(),PermissionHelper.firstPermissionGroup);
            if(granted) {
                homeCardManager.initCards();      // 初始化并刷新首页card
                homeCardManager.refreshCards();
            }
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        
    }

}
