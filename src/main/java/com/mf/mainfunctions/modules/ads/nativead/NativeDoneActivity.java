/*
 * Shows the result screen after a cleaning or boost task finishes, then hands off to ads and a
 * module list. initData reads the intent, picks a result animation and view by type, and sets
 * cardType, the value that drives every later title, analytics and ad-chance lookup. After 1.8
 * seconds it starts DoneMergeInterstitialActivity for a result. onActivityResult then hides the
 * animation view and shows either a native ad card or the module list with feeds. The first back
 * press tries to show a preloaded interstitial once, and closing that ad re-enters the back path.
 */
package com.mf.mainfunctions.modules.ads.nativead;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.privitro.common.bean.ItemBean;
import com.privitro.kscontent.KsContentListener;
import com.privitro.kscontent.KsContentLoader;
import com.privitro.new1.AdEventListener;
import com.privitro.new1.AdLoadManager;
import com.privitro.new1.AdSizeConfig;
import com.privitro.new1.InstanceCache;
import com.privitro.utils.AbTestUtils;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.zpinterstitialV2.AdListener2;
import com.privitro.zpinterstitialV2.DrawAdConfig;
import com.privitro.zpinterstitialV2.InterstitialLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.interstitialad.DoneMergeInterstitialActivity;
import com.mf.mainfunctions.modules.baidufeed.BdChannelFragment;
import com.mf.mainfunctions.modules.baidufeed.BdFeedsNativeFragment;
import com.mf.mainfunctions.modules.result.feeds.FeedsManager;
import com.su.bs.ui.activity.BaseAdActivity;

import dl.notify.NotifyCounter;
import app.report.EventLogger;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import app.log2.ActivityLogger;
import dl.report.AdReporter;
import dl.event.EventTracker;
import app.anim.BatteryResultPage;
import app.anim.BoostResultPage;
import app.anim.CleanMiddleAnim;
import app.anim.CleanMiddleTextAnim;
import app.anim.CleaningMiddleView;
import app.anim.CleaningResultPage;
import app.anim.CompressResultPage;
import app.anim.JunkResultPage;
import app.anim.NotificationResultPage;
import app.anim.ResultAdPage;
import app.anim.ResultPage;
import app.anim.ResultPageFactory;
import app.anim.ResultSummaryView;
import app.anim.SafeResultPage;
import app.anim.StarResultPage;
import app.anim.WxJunkDoneAnim;
import dl.sdkinit.AdSdkInitializer;
import app.session.SessionHolder;
import app.stats.EventReporter;
import app.timeago.ElapsedFormatter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity whose ad lifecycle comes from BaseAdActivity; fields below are filled across findView,
 * initData and the later ad callbacks, so most are null until those have run.
 */
public class NativeDoneActivity extends BaseAdActivity {
    private static final boolean DEBUG = false;
    private static final String TAG = null;
    /**
     * Result views found in findView; initData picks one of the first five into view, and
     * moduleListView and nativeAdView stay null until their ViewStub is inflated.
     */
    private View junkCleanDoneView, batteryDoneView, cpuCoolDoneView, picDoneView, wxDone, moduleListView, nativeAdView;
    private View view;
    private Toolbar toolbar;
    private ViewGroup root;
    /**
     * Runs the delayed showResultCard launch; onDestroy clears every pending callback so the
     * launch cannot fire after the activity is gone.
     */
    private Handler handler = new Handler();
    /**
     * Payload handed to the result views, set per result type in initData: a Long, an Integer, the
     * intent's extras Bundle or null, and forced to null when the accelerate extra is true.
     */
    private Object object;
    private ResultAdPage resultManager;
    /**
     * Result kind chosen in initData (1 to 4 and 6 to 16 are assigned); it selects titles, chance
     * strings, analytics events and colours throughout the class.
     */
    private int cardType;
    private ViewStub vsNativeAd, vsModuleList;
    private String reportSource;
    private String state;
    /**
     * Start times for the usage reports sent in onDestroy: last is set in initWidget, resultLast
     * when the result animation starts.
     */
    private long last = 0;
    private long resultLast = 0;
    private RecyclerView recyclerView;
    private FeedsManager feedsManager;
    /**
     * True while the app bar is scrolled at least 98% away, meaning the feed fills the screen;
     * back presses then scroll up instead of leaving.
     */
    private boolean isFeedsShow = false;
    private BdFeedsNativeFragment feedsNativeFragment;
    private AppBarLayout appBarLayout;
    private KsContentLoader mKsContentEntryLoader = new KsContentLoader();
    ViewGroup mBannerAdContainer;
    private ViewGroup mKsContentContainer;
    private ViewGroup mDoneInterAdContainer;
    private InterstitialLoader mDoneInterAdLoader;
    /**
     * Set the first time checkShowInterAd runs, whether or not the ad then shows, so the
     * interstitial is attempted at most once per activity.
     */
    private boolean bInterAdShown;
    private InterstitialLoader.InterstitialScene mDoneInterAdScene;
    private AdListener2 mDoneZpAdSceneListener;
    private AdLoadManager mNativeAdLoader;
    private AdLoadManager.AdSlot2 mNativeAdScene;
    /**
     * Int extra read in initData; values 6, 9, 10 and 15 change reporting or cardType, and 0 is
     * the default when the extra is absent.
     */
    private int sourceFrom = 0;

    /**
     * Request code for DoneMergeInterstitialActivity; a result code of 7001 from it means its ad
     * was closed.
     */
    public static final int ACTIVITY_REQUEST_CODE = 7000;
    public static final int ACTIVITY_RESULT_AD_CLOSE_CODE = 7001;

    @Override
    protected void findView() {
        // toolbar and root are only assigned here, and initData and initWidget both use them.
        root = findViewById(R.id.done_root);
        junkCleanDoneView = findViewById(R.id.view_junk_clean_done);
        batteryDoneView = findViewById(R.id.view_battery_done);
        cpuCoolDoneView = findViewById(R.id.view_cpu_done);
        wxDone = findViewById(R.id.view_wx_done);
        toolbar = findViewById(R.id.toolbar);
        // The feeds layout variant is used only when feeds are enabled and the SDK reports it is
        // initialised; showModuleList repeats this same check before it looks up the feed
        // fragment.
        if (AdUtils.isFeedsEnabled() && AdSdkInitializer.getInstance().isBaiduInitialized()) {
            vsModuleList = findViewById(R.id.view_module_list_with_feeds);
        } else {
            vsModuleList = findViewById(R.id.view_module_list);
        }
        vsNativeAd = findViewById(R.id.view_native_ad);
        picDoneView = findViewById(R.id.view_pic_compress_done);
    }

    @Override
    public void finish() {
        super.finish();
        // Fade animation on exit, matching the one applied on entry in getLayoutResID.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public int getLayoutResID() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        return R.layout.activity_done;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Every extra key in this method comes from StringDecryptor.decrypt; missing extras fall
        // back to 0, null or false.
        sourceFrom = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        reportSource = intent.getStringExtra(StringDecryptor.decrypt(""));
        String type = intent.getStringExtra(StringDecryptor.decrypt(""));
        boolean accelerate = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
        // A missing type extra is replaced by a fixed default so the factory always receives a
        // non-null type.
        if (type == null) {
            type = StringDecryptor.decrypt("");
        }
        // The factory's concrete class decides the branch below; a class that matches no branch
        // leaves view, cardType and object at their prior values.
        ResultPage manager = ResultPageFactory.create(this, type);
        if (manager instanceof CleaningResultPage) {
            toolbar.setTitle(R.string.junk_clean);
            view = junkCleanDoneView;
            cardType = 2;
            object = intent.getLongExtra(StringDecryptor.decrypt(""), 0);
        } else if (manager instanceof BatteryResultPage) {
            toolbar.setTitle(R.string.battery_saver);
            view = cpuCoolDoneView;
            cardType = 3;
            object = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        } else if (manager instanceof NotificationResultPage) {
            toolbar.setTitle(R.string.phone_boost);
            view = cpuCoolDoneView;
            cardType = 1;
            object = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        } else if (manager instanceof StarResultPage) {
            toolbar.setTitle(R.string.cpu_cooler);
            view = cpuCoolDoneView;
            cardType = 4;
            object = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        } else if (manager instanceof BoostResultPage) {
            toolbar.setTitle(R.string.noti_org_action_bar_title);
            view = batteryDoneView;
            cardType = 6;
            object = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        } else if (manager instanceof WxJunkDoneAnim) {
            toolbar.setTitle(R.string.wx_clean_title_bar);
            view = wxDone;
            // sourceFrom outranks the type check, so sourceFrom 15 gives cardType 16 and
            // sourceFrom 6 gives 15; otherwise a matching type string gives 7 and anything else
            // gives 9.
            if(sourceFrom == 15){
                cardType = 16;
            } else if (sourceFrom == 6){
                cardType = 15;
            } else if(StringDecryptor.decrypt("").equals(type)){
                cardType = 7;
            }else {
                cardType = 9;
            }
            object = intent.getLongExtra(StringDecryptor.decrypt(""), 0);
            // This result kind alone recolours the root and toolbar; showModuleList later paints
            // the app bar the same colour for cardType 7 and 9.
            root.setBackgroundColor(ContextCompat.getColor(this,R.color.color_00C25F));
            toolbar.setBackground(getDrawable(R.drawable.shape_wx_junk_scan));
        } else if (manager instanceof CompressResultPage) {
            toolbar.setTitle(R.string.picture_management);
            view = picDoneView;
            cardType = 8;
            // The whole extras Bundle is passed on so the result view can read several values, not
            // just one.
            object = intent.getExtras();
        } else if (manager instanceof SafeResultPage) {
            toolbar.setTitle(R.string.virus_check_kill);
            view = picDoneView;
            cardType = 10;
            object = null;
        } else if (manager instanceof JunkResultPage) {
            toolbar.setTitle(R.string.apk_clean);
            view = junkCleanDoneView;
            cardType = 11;
            object = null;
        } else if (manager instanceof CleanMiddleAnim) {
            toolbar.setTitle(StringDecryptor.decrypt(""));
            view = junkCleanDoneView;
            cardType = 12;
            object = null;
        } else if (manager instanceof CleanMiddleTextAnim) {
            toolbar.setTitle(StringDecryptor.decrypt(""));
            view = junkCleanDoneView;
            cardType = 13;
            object = intent.getExtras();
        } else if (manager instanceof CleaningMiddleView) {
            toolbar.setTitle(StringDecryptor.decrypt(""));
            view = junkCleanDoneView;
            cardType = 14;
            object = intent.getExtras();
        }

        // Accelerate mode drops the per-type payload and uses a different state string, which
        // later goes into analytics and the result views.
        if (accelerate) {
            object = null;
            state = StringDecryptor.decrypt("");
        } else {
            state = StringDecryptor.decrypt("");
        }
        // The animation plays only when the factory returned a page; resultLast and the delayed
        // launch below run either way.
        if (manager != null) {
            reportDoneAnimShow();
            manager.showWithFlag(view, true);
        }
        resultLast = System.currentTimeMillis();
        // After 1800 ms showResultCard opens the merge interstitial, giving the done animation
        // time to play first.
        handler.postDelayed(this::showResultCard, 1800);

        // Preloads the interstitial now so checkShowInterAd can show it on the first back press.
        loadInterAd();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        fitStatusBar(toolbar);
        // Tag used by BaseAdActivity for this screen's ads.
        this.adsTag = NativeDoneActivity.class.getName();
        last = System.currentTimeMillis();
        // TextUtils.equals(null, x) is true only when x is null, so the start is reported only
        // when the func value is non-null.
        if (!TextUtils.equals(null, getFuncValue())) {
            AdReporter.reportStart(getFuncValue(), getStateValue());
        }
        // A scene extra of 2, 1 or 3 overrides the toolbar title; otherwise cardType 2 resets it
        // to the junk clean title.
        int scene = getIntent().getIntExtra(StringDecryptor.decrypt(""),0);
        if(scene == 2){
            toolbar.setTitle(R.string.junk_clean_check);
        }else if (scene == 3 || scene == 1){
            toolbar.setTitle(R.string.junk_clean_delete_caches);
        }else if(2 == cardType){
            toolbar.setTitle(R.string.junk_clean);
        }
        // Toolbar back goes through the same onBack check as the system back button, so
        // interstitial and feed handling apply to both.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBack()) {
                    finish();
                }
            }
        });
    }

    /**
     * Formats the time since the result animation started, for reportDoneUsage.
     */
    private String getDoneLast(long resultLast) {
        return ElapsedFormatter.formatRecent(resultLast);
    }

    /**
     * Formats the time since initWidget ran, for reportUsage.
     */
    private String getLast(long last) {
        return ElapsedFormatter.formatAge(last);
    }

    private String getFuncValue() {
        return StringDecryptor.decrypt("");
    }

    private String getStateValue() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Maps cardType to the native ad chance string; types with no case here (for example 8, 10 and
     * 13) yield an empty string.
     */
    private String getChanceValue(int cardType) {
        switch (cardType) {
            case 1:
                return StringDecryptor.decrypt("");
            case 2:
                return StringDecryptor.decrypt("");
            case 3:
                return StringDecryptor.decrypt("");
            case 4:
                return StringDecryptor.decrypt("");
            case 6:
                return StringDecryptor.decrypt("");
            case 7:
                return StringDecryptor.decrypt("");
            case 11:
                return StringDecryptor.decrypt("");
            case 12:
                return StringDecryptor.decrypt("");
            case 14:
                return StringDecryptor.decrypt("");
            case 15:
                return StringDecryptor.decrypt("");
            case 16:
                return StringDecryptor.decrypt("");
            default:
                return "";
        }
    }

    /**
     * Interstitial chance string passed to DoneMergeInterstitialActivity; cardTypes without a
     * branch, such as 9, 11, 15 and 16, give null.
     */
    protected String getInterstitialChValue() {
        if (2 == cardType) {
            return StringDecryptor.decrypt("");
        } else if (3 == cardType) {
            return StringDecryptor.decrypt("");
        } else if (1 == cardType) {
            return StringDecryptor.decrypt("");
        } else if (4 == cardType) {
            return StringDecryptor.decrypt("");
        } else if (6 == cardType) {
            return StringDecryptor.decrypt("");
        } else if (7 == cardType) {
            return StringDecryptor.decrypt("");
        } else if (8 == cardType) {
            return StringDecryptor.decrypt("");
        } else if (10 == cardType) {
            return StringDecryptor.decrypt("");
        } else if (12 == cardType) {
            return StringDecryptor.decrypt("");
        } else if (13 == cardType) {
            return StringDecryptor.decrypt("");
        } else if (14 == cardType) {
            return StringDecryptor.decrypt("");
        } else {
            return null;
        }
    }

    /**
     * The report source extra from the intent doubles as the interstitial ad point.
     */
    protected String getInterstitialAdPointValue() {
        return reportSource;
    }
    protected String getNativeChValue() {
        return getChanceValue(cardType);
    }

    /**
     * Logs the done view being replaced by the ad or list, only for sourceFrom 6, 9 or 10; other
     * sources log nothing.
     */
    private void reportDoneViewShow() {
        if (6 == sourceFrom) {
            EventLogger.logOpen();
        } else if (9 == sourceFrom) {
            EventLogger.logFinish();
        } else if (10 == sourceFrom) {
            EventLogger.logPause();
        }
    }

    /**
     * Same sourceFrom mapping as reportDoneViewShow, but logged when the done animation starts.
     */
    private void reportDoneAnimShow() {
        if (6 == sourceFrom) {
            EventLogger.logReset();
        } else if (9 == sourceFrom) {
            EventLogger.logResume();
        } else if (10 == sourceFrom) {
            EventLogger.logRefresh();
        }
    }

    /**
     * Picks a channel and event name per cardType, then tracks them and sends the channel to
     * AppAnalytics; unmapped types track with both left empty.
     */
    private void analytics(int cardType) {
        String gCh = "";
        String gEvent = "";
        switch (cardType) {
            case 1:
                gCh = StringDecryptor.decrypt("");
                gEvent = StringDecryptor.decrypt("");
                break;
            case 2:
                gCh = StringDecryptor.decrypt("");
                gEvent = StringDecryptor.decrypt("");
                break;
            case 3:
                gCh = StringDecryptor.decrypt("");
                gEvent = StringDecryptor.decrypt("");
                break;
            case 4:
                gCh = StringDecryptor.decrypt("");
                gEvent = StringDecryptor.decrypt("");
                break;
            case 6:
                gCh = StringDecryptor.decrypt("");
                gEvent = StringDecryptor.decrypt("");
                break;
            case 7:
                gCh = StringDecryptor.decrypt("");
                gEvent = StringDecryptor.decrypt("");
                break;
            case 8:
                gCh = StringDecryptor.decrypt("");
                gEvent = StringDecryptor.decrypt("");
                break;
            case 10:
                gCh = StringDecryptor.decrypt("");
                gEvent = StringDecryptor.decrypt("");
                EventReporter.reportClose();
                break;
            case 12:
                gCh = StringDecryptor.decrypt("");
                gEvent = StringDecryptor.decrypt("");
                break;
            case 13:
                gCh = StringDecryptor.decrypt("");
                gEvent = StringDecryptor.decrypt("");
                break;
            case 14:
                gCh = StringDecryptor.decrypt("");
                gEvent = StringDecryptor.decrypt("");
                break;
            default:
                break;
        }

        // One event name gets the current session id appended as a second parameter; every other
        // event is tracked on its own.
        if (StringDecryptor.decrypt("").equals(gEvent)) {
            EventTracker.track(gEvent, StringDecryptor.decrypt("") + SessionHolder.getInstance().getSessionId());
        } else {
            EventTracker.track(gEvent);
        }

        // Summary event combining channel, report source, state and the NotifyCounter count, each
        // prefixed with its own label.
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + gCh,
                StringDecryptor.decrypt("") + reportSource, StringDecryptor.decrypt("") + state,
                StringDecryptor.decrypt("") + NotifyCounter.count);
        HashMap params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), gCh);
        AppAnalytics.getInstance().reyunKeyEvent3(params);
    }

    /**
     * The delayed post can fire after finish() has been called; the check avoids opening the next
     * screen in that case.
     */
    private void showResultCard() {
        if (isFinishing()) {
            return;
        }
        startDoneMerge();
    }

    /**
     * Passes ad point, interstitial chance, cardType and native chance on; the result comes back
     * to onActivityResult under ACTIVITY_REQUEST_CODE.
     */
    private void startDoneMerge() {
        Intent intent = new Intent(this, DoneMergeInterstitialActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), getInterstitialAdPointValue());
        intent.putExtra(StringDecryptor.decrypt(""), getInterstitialChValue());
        intent.putExtra(StringDecryptor.decrypt(""), cardType);
        intent.putExtra(StringDecryptor.decrypt(""), getNativeChValue());
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
    }

    /**
     * Falls back to the module list when the test flag says it was already shown or there is no
     * network; otherwise it fills the native ad card.
     */
    private void showNativeAd() {
        if (AbTestUtils.isShownOnce(220032)) {
            showModuleList();
            AbTestUtils.markShown(220032);
            return;
        }
        if (!NetworkUtils.isConnected()) {
            showModuleList();
            return;
        }
        // A ViewStub can be inflated only once, so the inflated view is cached and reused on later
        // calls.
        if (nativeAdView == null) {
            nativeAdView = vsNativeAd.inflate();
        }
        nativeAdView.setVisibility(View.VISIBLE);
        // A new ResultAdPage is built on each call with the current cardType, chance string and
        // state, and onStart, onStop and onDestroy forward lifecycle to it.
        resultManager = new ResultAdPage(this, cardType, getChanceValue(cardType), state);
        resultManager.setRootView(nativeAdView);
        resultManager.showWithData(nativeAdView, object);
    }

    /**
     * Reached from showNativeAd or from a 904 event; it inflates the list once, hides any native
     * ad card, then binds the summary header and the feeds list.
     */
    private void showModuleList() {
        if (moduleListView == null) {
            moduleListView = vsModuleList.inflate();
        }
        if (nativeAdView != null) {
            nativeAdView.setVisibility(View.GONE);
        }
        View topView = moduleListView.findViewById(R.id.rl_top);
        recyclerView = moduleListView.findViewById(R.id.feeds_recycle);
        // Banner, Ks content and toolbar hiding are set up only when the feed fragment exists in
        // the inflated layout.
        if (AdUtils.isFeedsEnabled() && AdSdkInitializer.getInstance().isBaiduInitialized()) {
            feedsNativeFragment = (BdFeedsNativeFragment) getSupportFragmentManager().findFragmentById(R.id.bd_feed);
            if (feedsNativeFragment != null) {
                mBannerAdContainer = moduleListView.findViewById(R.id.ad_banner_done);
                updateBannerAd();
                mKsContentContainer = moduleListView.findViewById(R.id.kscontent_container);
                loadKsContent();

                feedsNativeFragment.hideToolbar();
            }
            appBarLayout = moduleListView.findViewById(R.id.appbar);
            if (appBarLayout != null) {
                // The green app bar matches the recolour done in initData for the WxJunkDoneAnim
                // result.
                if (7 == cardType || 9 == cardType) {
                    appBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_00C25F));
                }
            }
            if (appBarLayout != null) {
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // Example: with a total scroll range of 500, an offset of -490 gives 0.98,
                        // which marks the feed as shown; -480 gives 0.96, which clears the flag.
                        if ((Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange() >= 0.98f)) {
                            // The page is reported only on the change from hidden to shown, not on
                            // every offset callback.
                            if (!isFeedsShow) {
                                ActivityLogger.reportActivityPage(NativeDoneActivity.this, StringDecryptor.decrypt(""));
                            }
                            isFeedsShow = true;
                        } else {
                            isFeedsShow = false;
                        }

                    }
                });
            }
        }
        // topView comes from the inflated list layout and gets the same payload and state as the
        // result views.
        ResultSummaryView manager = new ResultSummaryView(this, cardType, reportSource, state);
        manager.showWithData(topView, object);
        feedsManager = new FeedsManager();
        feedsManager.bind(this, recyclerView, cardType, 0, reportSource);
    }

    /**
     * Any result code other than 7001 or 0 (RESULT_CANCELED) leaves the done view on screen, while
     * analytics runs for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ACTIVITY_RESULT_AD_CLOSE_CODE == resultCode) {
            view.setVisibility(View.GONE);
            reportDoneViewShow();
            // 展示原生广告
            showNativeAd();
        } else if (resultCode == 0) {
            view.setVisibility(View.GONE);
            reportDoneViewShow();
            showNativeAd();
        }
        analytics(cardType);
    }

    @Override
    public void onBackPressed() {
        if (onBack()) {
            finish();
        }
    }

    /**
     * Returns true when the activity may finish; false means the back press was consumed by the
     * interstitial or by scrolling the feed back up.
     */
    private boolean onBack() {
        // On the first back press, a shown interstitial consumes it; if the ad fails to show,
        // handling continues below.
        if (!bInterAdShown) {
            if (checkShowInterAd()) {
                return false;
            }
        }
        // While the feed fills the screen, back scrolls the current channel to its top and expands
        // the app bar instead of leaving.
        if (isFeedsShow) {
            if (feedsNativeFragment != null) {
                BdChannelFragment bdFragment = (BdChannelFragment) feedsNativeFragment.getCurrentFragment();
                if (bdFragment != null) {
                    bdFragment.returnTop();
                }
            }
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
            return false;
        } else {
            // cardType 7 sets result code 7208 for the caller before finishing.
            if (7 == cardType) {
                setResult(7208);
                return true;
            }
            return true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so 904 events that arrive while the activity
        // is stopped are not received.
        EventDispatcher.register(this);
        if (resultManager != null) {
            resultManager.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (resultManager != null) {
            resultManager.onPause();
        }
        EventDispatcher.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the pending showResultCard launch before teardown.
        handler.removeCallbacksAndMessages(null);
        if (resultManager != null) {
            resultManager.clean();
            resultManager = null;
        }
        // Event codes 507 and 22 are posted to other subscribers as the screen closes.
        EventDispatcher.post(new EventMessage(507));
        EventDispatcher.post(new EventMessage(22));
        // Both usage durations are measured from their start times up to destruction.
        AdReporter.reportUsage(getFuncValue(), getStateValue(), getLast(last));
        AdReporter.reportDoneUsage(getFuncValue(), getStateValue(), getDoneLast(resultLast));
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so showModuleList can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsg(EventMessage msg) {
        if (msg != null && msg.getCode() == 904) {
            showModuleList();
        }
    }

    /**
     * A position id of 0 means no content is configured, and the method returns false without
     * loading; on success the loader shows the loaded content itself.
     */
    private boolean loadKsContent() {
        long posId = AdUtils.getKsContentPosId();

        if (posId == 0) {
            return false;
        }
        return mKsContentEntryLoader.load(this, mKsContentContainer, posId, new KsContentListener() {
            @Override
            public void onKsContentLoaded(View view) {
                mKsContentEntryLoader.show();
            }

            @Override
            public void onKsContentLoadError(String msg) {

            }
        });
    }

    /**
     * Creates the loader and slot once, then on every call sets the slot and attempts a load; it
     * does nothing before the banner container is found.
     */
    private void updateBannerAd() {
        if (mBannerAdContainer == null) {
            return;
        }
        if (null == mNativeAdLoader) {
            mNativeAdLoader = InstanceCache.getOrCreateEntry(StringDecryptor.decrypt(""));
            mNativeAdScene = new AdLoadManager.AdSlot2.AdSlotBuilder(new AdEventListener() {
                @Override
                public void onAdPrepared() {
                    // When no ad can be shown into the container, the container is hidden so no
                    // empty space is left.
                    if (!mNativeAdLoader.showAvailableAd(NativeDoneActivity.this, mBannerAdContainer)) {
                        if (mBannerAdContainer != null) {
                            mBannerAdContainer.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAdFailed() {

                }

                @Override
                public void onAdImpressed() {
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {
                    if (mBannerAdContainer != null) {
                        mBannerAdContainer.setVisibility(View.GONE);
                    }
                }
            }, new AdSizeConfig() {
                @Override
                public int getDrawAdAcceptedWithInDp() {
                    return 0;
                }

                @Override
                public int getDrawAdAcceptedHeightInDp() {
                    return 0;
                }

                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    // Requests a banner as wide as DimenUtils gives for a margin of 0 and 64 dp
                    // tall; the draw-ad sizes are left at 0.
                    return DimenUtils.getAdWidthDp(0);
                }

                @Override
                public int getAdRequestAcceptedAdHeightInDp() {
                    return 64;
                }

                @Override
                @NonNull
                public String getAdPositionTag() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                @Nullable
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getAdStrategy(getAdPositionTag());
                }

                @Override
                @Nullable
                public String getChanceKey() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                @Nullable
                public String getChanceValue() {
                    return StringDecryptor.decrypt("");
                }

            }).build();
        }

        mNativeAdLoader.setCurrentAd(mNativeAdScene);
        mNativeAdLoader.tryLoadAd();
    }

    /**
     * Builds or refreshes the interstitial scene, then starts loading; the return value is the
     * loader's result.
     */
    private boolean loadInterAd() {
        prepareInterAd();
        return mDoneInterAdLoader.load(this);
    }

    /**
     * Called on every load and show attempt; the listener is created once, and an existing scene's
     * config is reused instead of building a new one.
     */
    private void prepareInterAd() {
        if (mDoneInterAdLoader == null) {
            mDoneInterAdLoader = InstanceCache.getOrCreateInterstitial(StringDecryptor.decrypt(""));
            mDoneInterAdContainer = findViewById(R.id.home_ad_container);
            mDoneZpAdSceneListener = new AdListener2() {
                @Override
                public void onAdPrepared() {
                }

                @Override
                public void onAdFailed() {
                    if (mDoneInterAdContainer != null) {
                        mDoneInterAdContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdImpressed() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {
                    // Closing the interstitial replays the back press; bInterAdShown is already
                    // true, so onBack goes on to the feed check or finishes.
                    onBackPressed();
                }

                @Override
                public void onAdRewarded() {

                }

                @Override
                public void onAdVideoSkipped() {

                }
            };
        }
        // The scene is read from the loader, which comes from InstanceCache, so it may already
        // hold a scene from an earlier use.
        mDoneInterAdScene = mDoneInterAdLoader.getScene();
        if (mDoneInterAdScene == null) {
            // The interstitial asks for a 320 x 520 dp draw ad under its own position tag.
            DrawAdConfig drawAdConfig = new DrawAdConfig() {

                @Override
                public int getDrawAdAcceptedWithInDp() {
                    return 320;
                }

                @Override
                public int getDrawAdAcceptedHeightInDp() {
                    return 520;
                }

                @Override
                @NonNull
                public String getAdPositionTag() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                @Nullable
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getAdStrategy(getAdPositionTag());
                }

                @Override
                @Nullable
                public String getChanceKey() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                @Nullable
                public String getChanceValue() {
                    return StringDecryptor.decrypt("");
                }
            };
            mDoneInterAdScene = new InterstitialLoader.InterstitialScene.Builder(mDoneZpAdSceneListener, drawAdConfig).build();
            mDoneInterAdLoader.setScene(mDoneInterAdScene);
        } else {
            // With a scene already present, only the listener is re-attached with that scene's
            // config, so callbacks reach this activity.
            DrawAdConfig drawAdConfig = mDoneInterAdScene.getAdConfig();
            mDoneInterAdLoader.prepare(mDoneZpAdSceneListener, drawAdConfig);
        }
    }

    /**
     * The flag is set before showing, so a failed show still counts as the single attempt.
     */
    private boolean checkShowInterAd() {
        if (bInterAdShown) {
            return false;
        }
        bInterAdShown = true;
        prepareInterAd();
        return mDoneInterAdLoader.show(this, mDoneInterAdContainer);
    }

}
