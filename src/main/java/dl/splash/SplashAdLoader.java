/*
 * Loads a splash ad through a chain of three AdLoadListener steps, where layer 0 has the highest
 * priority. attachState must run before loadAd, because it stores the SplashAdState and builds the
 * chain that loadAd, the handler and isStepStatus all dereference. showAd reports the request and
 * then calls loadAd, which runs its checks and starts layer 0 at once. Layers 1 and 2 start either
 * immediately or after configured delays through a main-thread Handler. Steps call back onAdShown
 * or onAdClosed, and these compare step statuses 103 and 104 to decide when to call onAdPrepared
 * or onAdFailed. showFirstAvailable then displays the highest-priority prepared ad and binds it to
 * the state.
 */
package dl.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.util.DeviceStateUtils;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdController;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;

import dl.frequency.AdShowLimiter;
import dl.report.AdReporter;

public class SplashAdLoader implements AdEventListener {

    /**
     * Message 11 starts layer 1 unless layer 0 has reached status 103, and message 12 starts layer
     * 2 unless layer 0 or layer 1 has. If start returns false, onAdShown is called for that step
     * directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 11:
                    // 第一层未加载成功时，延迟加载第二层
                    if (!isStepStatus(0, 103)) {
                        if (!chain.steps.get(1).start(activity)) {
                            onAdShown(chain.steps.get(1));
                        }
                    }
                    break;
                case 12:
                    // 前两层都未加载成功时，延迟加载第三层
                    if (!isStepStatus(0, 103) && !isStepStatus(1, 103)) {
                        if (!chain.steps.get(2).start(activity)) {
                            onAdShown(chain.steps.get(2));
                        }
                    }
                    break;
            }
        }
    };
    private StepChain chain;
    private Activity activity;
    /**
     * Captured by loadAd and reused later by showFirstAvailable as the container passed to the ad.
     */
    private View adView;
    @Nullable
    private SplashAdState state;

    /**
     * Set by showAd and cleared by the first prepared, failed or rejected outcome, so each request
     * produces at most one failure report.
     */
    private boolean loading = false;

    /**
     * 请求开屏广告，返回0表示已开始加载，其它值为未能加载的原因。
     */
    public int showAd(@NonNull Activity activity, View adContainer, ViewGroup adFrame) {
        SplashAdState st = getState();
        loading = true;

        String adPositionTag = st != null && st.config != null ? st.config.getAdPositionTag() : StringDecryptor.decrypt("");
        String chanceKey = st != null && st.config != null ? st.config.getChanceKey() : null;
        String chanceValue = st != null && st.config != null ? st.config.getChanceValue() : null;
        // The request is reported before loadAd runs, so even an immediately rejected request is
        // counted.
        AdReporter.reportRequest(adPositionTag, chanceKey, chanceValue);

        int id = loadAd(activity, adContainer, adFrame);
        // Example: with the screen off, loadAd returns 6 and reportFailure is sent with code 6.
        if (id != 0 && loading) {
            loading = false;
            AdReporter.reportFailure(adPositionTag, id, "", chanceKey, chanceValue);
        }
        return id;
    }

    private void dispatchToSteps(SplashAdState st) {
        // The chain is built only once, from the first state; later attachState calls just hand
        // the new state to the existing three steps.
        if (chain == null) {
            chain = new StepChain.StepChainBuilder(this, st).build();
        }
        for (AdLoadListener l : chain.steps) {
            l.attachState(st);
        }
    }

    public void attachState(SplashAdState st) {
        this.state = st;
        dispatchToSteps(st);
    }

    public int loadAd(@NonNull Activity activity, View adContainer, ViewGroup adFrame) {

        System.currentTimeMillis();

        // Checks run in a fixed order and the first one that fails decides the code: 6 screen off,
        // 1 ads disabled, 2 splash switch off, 3 no state, 4 frequency limit; 5 means no layer
        // started or was deferred.
        if (!DeviceStateUtils.isScreenOn(AppProxy.getContext())) {
            return 6;
        }

        // 没有开启页面广告
        if (!AdUtils.isAdEnabled()) {
            return 1;
        }

        if (!com.privitro.utils.AdSwitch.isSplashSwitchOn()) {
            return 2;
        }

        if (state == null) {
            return 3;
        }

        // 控制展示频率
        if (!AdShowLimiter.canShow(ParametersConfig.splashConfigs, state.config.getAdPositionTag())) {
            return 4;
        }

        this.activity = activity;
        this.adView = adContainer;

        // 第一层立即加载，后两层按配置的延迟并行加载
        boolean triggerFa = chain.steps.get(0).start(this.activity);
        // These defaults, in milliseconds, apply only when no ParameterBean exists for the
        // position tag. Configured values replace both, and a value of zero or less disables that
        // delay.
        long delay1 = 1001, delay2 = 1002;
        ParameterBean params = ParametersConfig.getPositionParameterBean(state.config.getAdPositionTag());
        if (null != params) {
            delay1 = params.getParallDelay1();
            delay2 = params.getParallDelay2();
        }
        boolean ts = false;

        // Layer 1 is deferred only when layer 0 started; ts then counts as true. Example: delay1
        // 1001 with layer 0 started posts message 11 after 1001 ms.
        if (delay1 > 0 && triggerFa) {
            handler.sendEmptyMessageDelayed(11, delay1);
            ts = true;
        } else {
            ts = chain.steps.get(1).start(this.activity);
        }
        boolean ta = true;
        // Layer 2 is deferred only if both earlier layers started or were deferred. Example: if
        // layer 0 fails to start, layers 1 and 2 both start immediately.
        if (delay2 > 0 && triggerFa && ts) {
            handler.sendEmptyMessageDelayed(12, delay2);
        } else {
            ta = chain.steps.get(2).start(this.activity);
        }

        if (!triggerFa && !ts && !ta) {
            return 5;
        }

        return 0;
    }

    public boolean tryShowAd(@NonNull Activity activity, View adContainer, ViewGroup adFrame) {
        return showAd(activity, adContainer, adFrame) == 0;
    }

    private boolean isStepPrepared(int i) {
        AdController s = getStep(i);
        return s != null && s.isPrepared();
    }

    private void notifyPrepared() {
        // Clearing loading here means a later notifyFailed still calls onAdFailed but sends no
        // failure report.
        loading = false;
        if (state.callback != null) {
            state.callback.onAdPrepared();
        }
    }

    private void notifyFailed() {
        if (state.callback != null) {
            state.callback.onAdFailed();
        }
        // Code 7 marks a request where all three layers reached status 104.
        if (loading) {
            loading = false;
            SplashAdState st = getState();
            String adPositionTag = st.config != null ? st.config.getAdPositionTag() : StringDecryptor.decrypt("");
            String chanceKey = st.config != null ? st.config.getChanceKey() : null;
            String chanceValue = st.config != null ? st.config.getChanceValue() : null;
            AdReporter.reportFailure(adPositionTag, 7, "", chanceKey, chanceValue);
        }
    }

    /**
     * 某一层加载失败：三层都失败时通知失败，否则按 0>1>2 的优先级判断是否已有可展示的广告。
     */
    @Override
    public void onAdShown(AdLoadListener step) {
        // After the all-104 check, a layer-0 callback notifies if layer 1 is at 103, or if layer 1
        // is at 104 and layer 2 is at 103. A layer-1 callback needs layer 0 at 104 and layer 2 at
        // 103. A layer-2 callback only takes part in the all-104 check.
        if (isStepStatus(0, 104)
                && isStepStatus(1, 104)
                && isStepStatus(2, 104)) {
            // 本次广告加载，三个广告位都没有可用的广告
            notifyFailed();
            return;
        }
        switch (step.layer) {
            case 0:
                if (isStepStatus(1, 103)) {
                    notifyPrepared();
                } else if (isStepStatus(1, 104)) {
                    if (isStepStatus(2, 103)) {
                        notifyPrepared();
                    }
                }
                break;
            case 1:
                if (isStepStatus(0, 104)) {
                    if (isStepStatus(2, 103)) {
                        notifyPrepared();
                    }
                }
                break;
        }
    }

    /*
        0>1>2
        （某一层加载成功，且优先级更高的层都已失败时，通知已准备好）
     */
    @Override
    public void onAdClosed(AdLoadListener listener) {
        // Example: if layer 2 calls back while layer 0 is still pending, nothing is notified yet;
        // a later layer-0 callback to onAdShown rechecks the remaining layers.
        switch (listener.layer) {
            case 0:
                notifyPrepared();
                break;
            case 1:
                if (isStepStatus(0, 104)) {
                    notifyPrepared();
                }
                break;
            default:
                if (isStepStatus(0, 104)
                        && isStepStatus(1, 104)) {
                    notifyPrepared();
                }
        }
    }

    @Nullable
    private SplashAdState getState() {
        return state;
    }

    @Nullable
    private AdHost getStep(int i) {
        // Returns the step's cached ad, which may be null.
        return chain.steps.get(i).getCachedAd();
    }

    /**
     * 按层级顺序展示第一个已准备好的广告，前两层都未准备好时展示第三层。
     */
    public boolean showFirstAvailable(Activity activity, @Nullable ViewGroup adFrame) {
        AdHost s;
        if (isStepPrepared(0)) {
            s = getStep(0);
        } else if (isStepPrepared(1)) {
            s = getStep(1);
        } else {
            // Layer 2 is used without checking isPrepared; false is returned only when its cached
            // ad is null.
            s = getStep(2);
        }

        if (null != s) {
            s.showAd(activity, adView, adFrame);
            if (state != null) {
                state.bindAd(s);
            }
            return true;
        }
        return false;
    }


    private boolean isStepStatus(int i, int status) {
        return chain.steps.get(i).getStatus() == status;
    }

    /**
     * 广告加载流水线，
     * 父广告 -> 子广告1 -> 子广告2 。
     */
    private static class StepChain {
        /**
         * The list index equals the layer number (0, 1, 2), which the handler, onAdShown and
         * isStepStatus rely on.
         */
        List<AdLoadListener> steps = new ArrayList<>();

        static class StepChainBuilder {
            StepChain chain = new StepChain();

            /**
             * All three steps share the same event listener and initial state.
             */
            StepChainBuilder(AdEventListener AdEventListener, SplashAdState st) {
                AdLoadListener stepFa = new AdLoadListener(AdEventListener, st, 0);
                chain.steps.add(stepFa);
                AdLoadListener stepS1 = new AdLoadListener(AdEventListener, st, 1);
                chain.steps.add(stepS1);
                AdLoadListener stepS2 = new AdLoadListener(AdEventListener, st, 2);
                chain.steps.add(stepS2);
            }

            public StepChain build() {
                return chain;
            }
        }
    }


    /**
     * 保存广告位配置、回调和当前展示的广告，只能通过 builder 创建。
     */
    public static class SplashAdState {

        /**
         * The ad most recently bound by bindAd; destroyAd clears it again.
         */
        AdController ad;
        AdLoadable config;
        AdCallback2 callback;

        void bindAd(AdController ad) {
            this.ad = ad;
            // The show is recorded against the configured tag for frequency limiting, while the
            // impression report uses the ad's own tag and item bean; config must be non-null here.
            AdShowLimiter.recordShow(config.getAdPositionTag(), this.ad.getItemBean());

            if (this.callback != null) {
                this.callback.onAdImpressed();
            }

            AdReporter.reportImpression(ad.getAdKey(), ad.getAdPositionTag(), ad.getAdSource(), ad.getItemBean().getLayer(), ad.getItemBean().getShowType(), config.getChanceKey(), config.getChanceValue());
        }

        public static class SplashAdStateBuilder {
            private SplashAdState state;

            /**
             * Only callback and config are set; ad stays null until bindAd runs.
             */
            public SplashAdStateBuilder(AdCallback2 callback, AdLoadable config) {
                this.state = new SplashAdState();
                this.state.callback = callback;
                this.state.config = config;
            }

            public SplashAdState build() {
                return this.state;
            }
        }

        public void destroyAd() {
            if (ad != null) {
                // Nulling the field after destroy makes a repeated destroyAd call do nothing.
                ad.destroy();
                ad = null;
            }
        }
    }
}
