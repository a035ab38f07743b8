/*
 * Launch screen that either shows a privacy dialog or runs a splash ad before handing off to
 * HomeActivity through leave(). onCreate picks the path: with the policy enabled a PrivacyDialog
 * is shown and its dismissal leaves; with ad config already loaded, MSG_INIT_AD is posted at once;
 * otherwise the ad waits for an EventMessage with code 915. The main-thread handler, the ad
 * callbacks, back handling and lifecycle methods share flags that decide when to leave. onDestroy
 * clears every queued message and destroys the attached ad state.
 */
package com.vallelia.cleaner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.util.ChannelUtils;
import com.app.common.util.CleanPolicy;
import com.app.common.util.PolicyDialogHelper;
import com.su.bs.ui.activity.BaseActivity;
import com.privitro.PriviTroInitializer;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.InstanceCache;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.service.AppStartupManager;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.uu.wifi.assistant.R;

import dl.check.StartupCheck;
import dl.context.AppContext;
import dl.event.EventTracker;
import dl.message.EventMessage;
import dl.notify.NotifyCounter;
import app.privacy.PrivacyDialog;
import dl.splash.AdCallback2;
import dl.splash.AdLoadable;
import dl.splash.SplashAdLoader;
import com.app.common.util.StatusBarUtils;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * splash
 */

public class SplashActivity extends BaseActivity implements View.OnClickListener, AdLoadable, AdCallback2 {

    /**
     * Handler message codes: MSG_INIT_AD starts the ad, MSG_LEAVE goes home, MSG_SHOW_DELAY
     * retries showing a prepared ad.
     */
    private static final int    MSG_INIT_AD    = 1;
    private static final int MSG_LEAVE = 2;
    private static final int MSG_SHOW_DELAY = 3;
    static final String TAG = null;
    @BindView(R.id.ad_container)
    FrameLayout splashContainer;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.ll_text_wrapper)
    LinearLayout llWrapper;
    @BindView(R.id.rl_first_wrapper)
    LinearLayout rlFirstWrapper;
    @BindView(R.id.iv_icon)
    AppCompatImageView ivIcon;
    @BindView(R.id.tv_app_name)
    AppCompatTextView tvAppName;
    /**
     * Timestamp written by initSdk.
     */
    long time;
    @BindView(R.id.skip_tv)
    View skipView;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;
    /**
     * Set by onAdFailed or a failed tryShowAd; makes a back press leave at once.
     */
    private boolean isAdFailed;
    private boolean isAdShown;
    private long createTime;
    /**
     * Counts onAdClosed calls so that only the first close can lead to a second ad.
     */
    private int adCloseCount = 0;
    /**
     * bNeedSplashAd marks that the ad waits for event 915; bSplashDone keeps MSG_INIT_AD from
     * being posted a second time.
     */
    private boolean bAdClicked, bNeedSplashAd , bSplashDone;
    /**
     * Set in onStop under the consent and channel check; makes the next onStart leave.
     */
    private boolean isStop = false;
    private SplashAdLoader.SplashAdState   mAdScene;
    /**
     * Loader obtained from InstanceCache; onCreate attaches this screen's ad state to it.
     */
    private final SplashAdLoader mAdLoader      = InstanceCache.getSharedInstance();
    /**
     * Runs on the main thread and is driven by the three message codes above.
     */
    @SuppressLint("HandlerLeak")
    private       Handler handler      = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_AD:
                    // PriviTroInitializer runs here only when no ad config is loaded yet and
                    // consent is needed.
                    if (PriviTroConfig.getAdsBean() == null && CleanPolicy.needsConsent()) {
                        PriviTroInitializer.init(AppContext.getContext());
                    }
                    if (null != handler) {
                        isAdFailed = false;
                        if (!isFinishing()) {
                            // A finishing activity skips the attempt; if tryShowAd returns false,
                            // the ad is marked failed and leaveDelay(1) goes home after one
                            // second.
                            if (!mAdLoader.tryShowAd(SplashActivity.this, skipView, splashContainer)) {
                                isAdFailed = true;
                                leaveDelay(1);
                            }
                        }
                    } else {
                        isAdFailed = true;
                        leaveDelay(1);
                    }
                    // initSdk only stamps time, so it runs whether or not the ad started.
                    initSdk();
                    break;

                case MSG_LEAVE:
                    leave();
                    break;
                case MSG_SHOW_DELAY:
                    if (isFinishing()) {
                        break;
                    }
                    // Shows the first ready ad if the container is bound; otherwise goes straight
                    // home.
                    if (splashContainer != null) {
                        mAdLoader.showFirstAvailable(SplashActivity.this, splashContainer);
                    } else {
                        leave();
                    }
                    initSdk();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Decides whether a second splash ad follows the first. It draws a number from 1 to 100 and
     * returns true when the number is at most the configured probability. For example, with p=30,
     * a draw of 25 returns true and a draw of 31 returns false. A p of 0 or less never passes, a p
     * of 100 or more always passes, and no placement config returns false.
     */
    private boolean getDoubleShow() {
        ParameterBean bean = ParametersConfig.getPlacementConfig(ParametersConfig.splashConfigs, StringDecryptor.decrypt(""));
        if (bean == null) {
            return false;
        }
        int p = bean.getSplashProb();
        Random random = new Random();
        int result = random.nextInt(100)+1;
        if (result <= p)
            return true;
        return false;
    }
    /**
     * Only records the current time.
     */
    private void initSdk() {
        time = System.currentTimeMillis();
    }

    /**
     * Schedules leave after the given number of seconds, or leaves at once when the number is zero
     * or less. It does nothing once the activity is finishing. The parameter hides the time field.
     * The hasMessages check keeps only one MSG_LEAVE pending, so two failures within a second
     * still lead to a single delayed leave.
     */
    private void leaveDelay(int time) {
        if (isFinishing()) {
            return;
        }
        if (null != handler) {
            if (time > 0) {
                if (!handler.hasMessages(MSG_LEAVE)) {
                    handler.sendEmptyMessageDelayed(MSG_LEAVE, TimeUnit.SECONDS.toMillis(time));
                }
            } else {
                leave();
            }
        }
    }

    /**
     * Whatever the grant results, clears auto-agree, requests SDK startup and goes home.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CleanPolicy.resetAutoAgree();
        AppStartupManager.getInstance().requestSdkInit();
        leave();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
    /**
     * Starts HomeActivity with the application context and finishes this screen through the
     * parent's finish. Every exit path in this class routes through here.
     */
    public void leave() {
        Intent goIntent = new Intent(AppContext.getContext(), HomeActivity.class);
        startActivity(goIntent);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen's decrypted label as the current scene in the static NotifyCounter.
        NotifyCounter.currentScene = StringDecryptor.decrypt("");

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Tracks a different event for the first start than for later ones. Clearing the static
        // firstStart flag sends later starts to the else branch; onCreate reads the flag before
        // this clears it.
        if (NotifyCounter.firstStart) {
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        NotifyCounter.firstStart = false;
        } else {
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // Coming back after onStop set isStop, or after the user tapped an ad, goes straight home
        // instead of resuming the splash.
        if (isStop || bAdClicked) {
            this.leave();
        }
    }

    /**
     * Makes a later onStart or back press go home, and stops onAdClosed from trying a second ad.
     */
    @Override
    public void onAdClicked() {
        bAdClicked = true;

    }

    /**
     * The term and privacy views open WebActivity with a decrypted extra. The start button tracks
     * an event, clears auto-agree, requests SDK startup and leaves.
     */
    @Override
    @OnClick({R.id.tv_term, R.id.tv_privacy, R.id.btn_start})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_term:
                intent.setClass(SplashActivity.this, WebActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                intent.setClass(SplashActivity.this, WebActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(intent);
                break;
            case R.id.btn_start:
                EventTracker.track(StringDecryptor.decrypt(""));
                CleanPolicy.resetAutoAgree();
                AppStartupManager.getInstance().requestSdkInit();
                leave();
                break;
            default:
                break;
        }
    }

    /**
     * On the first close, if no ad was clicked and getDoubleShow passes, it tries another ready ad
     * and stays if one is shown. Any other case leaves at once. For example, a first close with a
     * passing draw and an available ad returns early; the next close makes adCloseCount 2 and
     * leaves.
     */
    @Override
    public void onAdClosed() {
        adCloseCount++;
        if (adCloseCount == 1 && !bAdClicked && getDoubleShow()) {
            if (mAdLoader.showFirstAvailable(this, splashContainer))
                return;
        }
        leaveDelay(0);
    }

    /**
     * Marks the failure so a back press leaves at once, then goes home after one second.
     */
    @Override
    public void onAdFailed() {
        isAdFailed = true;
        leaveDelay(1);
    }

    /**
     * Lets onBackPressed tell whether an ad appeared, which matters between 5 and 10 seconds.
     */
    @Override
    public void onAdImpressed() {
        isAdShown = true;
    }

    /**
     * Shows the prepared ad at once when the container is bound; otherwise retries through
     * MSG_SHOW_DELAY one second later, unless the activity is finishing.
     */
    @Override
    public void onAdPrepared() {
        if (!isFinishing()) {
            if (splashContainer != null) {
                mAdLoader.showFirstAvailable(this, splashContainer);
            } else {
                handler.sendEmptyMessageDelayed(MSG_SHOW_DELAY, 1000);
            }
        }
    }
    @Nullable
    @Override
    public String getChanceKey() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Reports the value chosen in onCreate for a first or later start.
     */
    @Nullable
    @Override
    public String getChanceValue() {
        return NotifyCounter.chanceValue;
    }

    /**
     * Back leaves at once after an ad failure or click. Otherwise, measured from createTime, it is
     * ignored before 5 seconds, leaves between 5 and 10 seconds only if no ad was impressed, and
     * leaves after 10 seconds. For example, 7 s with an ad showing is ignored, 7 s with none
     * leaves, and 11 s leaves. super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        if (isAdFailed || bAdClicked) {
            this.leave();
            return;
        }
        if ((SystemClock.elapsedRealtime() - createTime > TimeUnit.SECONDS.toMillis(10))) {
            this.leave();
        } else if ((SystemClock.elapsedRealtime() - createTime > TimeUnit.SECONDS.toMillis(5))) {
            if (!isAdShown) {
                this.leave();
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return 2131427396;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        StatusBarUtils.setStatusBarColor2(this, 0, 0);
        StatusBarUtils.setTranslucentStatusBar(this);
        //pick the chance value
        if (NotifyCounter.firstStart) {
            // The value depends on firstStart, which onStart clears only after this runs.
            NotifyCounter.chanceValue =  StringDecryptor.decrypt("");
        } else {
            NotifyCounter.chanceValue =  StringDecryptor.decrypt("");
        }
        // These are reset before any path reads them. createTime uses elapsedRealtime, so
        // back-press timing ignores wall-clock changes.
        bAdClicked = false;
        isAdFailed = false;
        createTime = SystemClock.elapsedRealtime();
        //show privacy dialog
        if (CleanPolicy.isPolicyEnabled()) {
            // Dismissing the dialog leaves for home whatever the user chose; this path posts no ad
            // message itself.
            PolicyDialogHelper.prepare();
            EventTracker.track(StringDecryptor.decrypt(""));
            Dialog d = new PrivacyDialog(this);
            d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SplashActivity.this.leave();

                }
            });
            d.show();
            initSdk();
        } else if (PriviTroConfig.getAdsBean() != null) {
            // Ad config is already loaded, so bSplashDone is set to stop a later 915 event from
            // posting MSG_INIT_AD again.
            bNeedSplashAd = false;
            bSplashDone = true;
            // sendEmptyMessage only queues the message, so it runs after onCreate returns and
            // after the ad state below is attached.
            handler.sendEmptyMessage(MSG_INIT_AD);
        } else {
            // No config yet: onAdsInitEvent with code 915 will start the ad.
            bNeedSplashAd = true;
        }

        // The ad state is built and attached on every path, including the dialog path, with this
        // activity passed to the builder twice.
        mAdScene = new SplashAdLoader.SplashAdState.SplashAdStateBuilder(this, this).build();
        mAdLoader.attachState(mAdScene);

        Configuration configuration = getResources().getConfiguration();
        float fontScale = configuration.fontScale;
        // Tracked only when the system font is enlarged; the scale is appended to the event value.
        if (fontScale > 1f) {
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+fontScale);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStop = false;
        bAdClicked = false;
        // Removing all callbacks and messages stops a pending MSG_LEAVE or MSG_SHOW_DELAY from
        // firing after destruction.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (mAdScene != null) {
            mAdScene.destroyAd();
        }
    }

    @NonNull
    @Override
    public String getAdPositionTag() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Looks up the request strategy for this screen's position tag.
     */
    @Nullable
    @Override
    public List<ItemBean> getAdRequestStrategy() {
        return AdUtils.getRequestStrategy(getAdPositionTag());
    }

    @Override
    protected void onStop() {
        super.onStop();
        String flavor = ChannelUtils.resolveChannel(AppProxy.getContext());
        // Because && binds tighter than ||, a StartupCheck refusal alone is enough. Otherwise
        // consent must be needed and the channel must contain none of the four decrypted markers.
        // When either holds, isStop makes the next onStart go home.
        if (CleanPolicy.needsConsent() && !flavor.contains(StringDecryptor.decrypt("")) && !flavor.contains(StringDecryptor.decrypt("")) && !flavor.contains(StringDecryptor.decrypt("")) && !flavor.contains(StringDecryptor.decrypt("")) || !StartupCheck.isAllowed()) {
            isStop = true;
            CleanPolicy.resetAutoAgree();
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    /**
     * Starts the splash ad on event 915 if it is still pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsInitEvent(EventMessage event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case 915:
                // bSplashDone makes this post at most once, and only on the path where onCreate
                // found no ad config.
                if (bNeedSplashAd && !bSplashDone) {
                    bSplashDone = true;
                    handler.sendEmptyMessage(MSG_INIT_AD);
                }
                break;
        }
    }
}
