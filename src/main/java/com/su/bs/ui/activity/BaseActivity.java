/*
 * Base screen that joins a shared activity registry, builds its view through a fixed chain of
 * overridable hooks and then subscribes to app events. onDestroy undoes these steps, disposes
 * queued subscriptions and releases the interstitial scene. Interstitial ads are opt-in:
 * updateInterAd lazily builds a cached loader that shows the ad as soon as it is prepared. The
 * loader is configured through mInterConfigProvider from this activity's tag and chance value.
 */
package com.su.bs.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.b.common.manager.ActivityManager;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.InstanceCache;
import com.privitro.utils.AdUtils;
import com.privitro.zpinterstitialV2.AdListener2;
import com.privitro.zpinterstitialV2.DrawAdConfig;
import com.privitro.zpinterstitialV2.InterstitialLoader;
import com.vallelia.cleaner.StringDecryptor;
import com.su.bs.ui.R;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import com.app.common.util.StatusBarUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    static final String TAG = null;
    /**
     * Shared registry: onCreate and onDestroy add and remove this screen, and onStart and onStop
     * adjust its started count, so overrides of those methods must call super.
     */
    private ActivityManager activityManager = ActivityManager.getInstance();

    /**
     * Key for the cached interstitial loader. mInterConfigProvider also sends it as both the
     * position tag and the chance key, and screens override it.
     */
    @NonNull
    public String getAdPositionTag() {
        return StringDecryptor.decrypt("");
    }

    @Nullable
    public String getChanceValue() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Returning 0 skips setContentView and view binding, but every init hook below still runs.
     */
    public abstract int getLayoutResID();

    protected void initData() {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    protected void findView() {
    }

    protected void setStatusBar() {
    }

    /**
     * Queues a subscription for disposal in onDestroy. The container is created on the first call,
     * and a null argument is ignored.
     */
    protected void addDisposable(Disposable disposable) {
        if (this.mDisposable == null) {
            this.mDisposable = new CompositeDisposable();
        }
        if (disposable != null) {
            this.mDisposable.add(disposable);
        }
    }

    public void fakeFinish() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityManager.addActivity(this);
        int resId = getLayoutResID();
        if (resId != 0) {
            setContentView(resId);
            ButterKnife.bind(this);
        }
        // Views are bound only after the layout is set. The hooks then run in this fixed order,
        // with processLogic, where MVP subclasses attach their presenter, after view and data
        // setup.
        findView();
        initData();
        initWidget();
        initClick();
        processLogic();
        setStatusBar();
        // Registered after all hooks, so event handlers never see a half-built screen.
        EventDispatcher.register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.activityManager.countPlus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.activityManager.countReduce();
    }

    @Override
    protected void onDestroy() {
        this.activityManager.removeActivity(this);
        super.onDestroy();
        if (this.mDisposable != null) {
            this.mDisposable.dispose();
        }
        EventDispatcher.unregister(this);
        if (this.mInterAdScene != null) {
            this.mInterAdScene.release();
        }
    }

    public void fitStatusBar(View rootView) {
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.fitView(this, rootView);
    }


    public ViewGroup interAdContainer;
    public InterstitialLoader mInterstitialLoader;
    public InterstitialLoader.InterstitialScene mInterAdScene;
    private boolean fakeLeft;
    protected CompositeDisposable mDisposable;
    /** Where the screen was opened from; passed on to the screens it opens. */
    protected String source;


    /**
     * Builds the loader and scene once, so the container and listener come from the first call,
     * and the container is null if the layout lacks that id. mInterConfigProvider is already set
     * here, because field initializers run before onCreate.
     */
    private void initInterAdLoader() {
        if (this.mInterstitialLoader == null) {
            this.interAdContainer = (ViewGroup) findViewById(R.id.home_ad_container);
            this.mInterstitialLoader = InstanceCache.getOrCreateInterstitial(getAdPositionTag());
            this.mInterAdScene = new InterstitialLoader.InterstitialScene.Builder(new AdListener2() {
                @Override
                public void onAdPrepared() {
                    // Shows the ad as soon as it is ready; the show result is dropped.
                    BaseActivity.this.showInterAd();
                }


                @Override
                public void onAdImpressed() {
                }

                @Override
                public void onAdFailed() {
                }


                @Override
                public void onAdVideoSkipped() {
                }

                @Override
                public void onAdClosed() {
                }


                @Override
                public void onAdRewarded() {
                }

                @Override
                public void onAdClicked() {
                }
            }, this.mInterConfigProvider).build();
            this.mInterstitialLoader.setScene(this.mInterAdScene);
        }
    }

    /**
     * Does nothing while the screen is finishing. Otherwise it reuses the cached loader and scene
     * and starts another load.
     */
    public void updateInterAd() {
        if (!isFinishing()) {
            initInterAdLoader();
            this.mInterstitialLoader.load(this);
        }
    }

    private boolean showInterAd() {
        if (isFinishing()) {
            return false;
        }
        return this.mInterstitialLoader.show(this, this.interAdContainer);
    }

    /**
     * Reads the tag and chance value from the activity's overridable methods at request time, so
     * subclass overrides reach ad requests. The accepted draw size is fixed at 320 by 520 dp.
     */
    private DrawAdConfig mInterConfigProvider = new DrawAdConfig() {
        @Override
        @NonNull
        public String getAdPositionTag() {
            return BaseActivity.this.getAdPositionTag();
        }

        @Override
        @Nullable
        public List<ItemBean> getAdRequestStrategy() {
            return AdUtils.getAdRequestStrategy(getAdPositionTag());
        }

        @Override
        @Nullable
        public String getChanceKey() {
            return getAdPositionTag();
        }

        @Override
        @Nullable
        public String getChanceValue() {
            return BaseActivity.this.getChanceValue();
        }

        @Override
        public int getDrawAdAcceptedHeightInDp() {
            return 520;
        }

        @Override
        public int getDrawAdAcceptedWithInDp() {
            return 320;
        }
    };

    /**
     * Empty main-thread handlers for subclasses to override; the sticky one also receives a sticky
     * event posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage message) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
    }

}
