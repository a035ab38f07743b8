/*
 * Runs a boost screen whose three step rows switch from spinner to done mark after fixed delays of
 * 2, 4 and 6 seconds, while a ring spins and a rocket bobs. At 6 seconds the launch animation
 * starts; its end records cooldown mark 21, opens a done screen and finishes the activity.
 * findView wires views and timers, posts the animation setup and loads an interstitial ad, and
 * initData fills in the wifi name. The launch animator exists only after the posted setup has run,
 * so the 6 second task and onDestroy check it for null.
 */
package com.wl.wifilib.module.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.base.BaseFuncActivity;
import com.wl.wifilib.R;

import app.cooldown.CooldownManager;
import app.launch.ActivityNavigator;

public class WifiBoostActivity extends BaseFuncActivity {
    /**
     * Intent extra key that initData reads the wifi name from; callers must put the name under
     * this key.
     */
    public static final String WIFI_NAME = StringDecryptor.decrypt("");
    private Animator animRocketGo;
    private FrameLayout flRocketWrapper;
    private ImageView ivComplete1;
    private ImageView ivComplete2;
    private ImageView ivComplete3;
    private ImageView ivRing;
    private ImageView ivRocket;
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;
    private ProgressBar progressBar3;
    private ObjectAnimator rocketAnim;
    private ObjectAnimator rotation;
    private Toolbar toolbar;
    private TextView tvBoostState;
    private TextView tvMain1;
    private TextView tvMain2;
    private TextView tvMain3;
    private TextView tvSafe1;
    private TextView tvSafe2;
    private TextView tvSafe3;
    private TextView tvWifiName;

    /**
     * Marks a row done by showing its mark and text; the spinner uses INVISIBLE rather than GONE,
     * so the row keeps its layout size.
     */
    private void checkDone(ImageView imageView, ProgressBar progressBar, TextView textView) {
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.VISIBLE);
    }

    private void initAnim() {
        // Posting to the rocket view's queue defers creating the animators until the current
        // main-thread work, such as setting up the views, has finished.
        this.ivRocket.post(new Runnable() {
            @Override
            public void run() {
                WifiBoostActivity.this.startRocketAnim();
            }
        });
    }

    private void initView() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.ivRing = (ImageView) findViewById(R.id.iv_ring);
        this.ivRocket = (ImageView) findViewById(R.id.iv_rocket);
        this.tvBoostState = (TextView) findViewById(R.id.tv_boost_state);
        this.tvWifiName = (TextView) findViewById(R.id.tv_wifi_name);
        this.ivComplete1 = (ImageView) findViewById(R.id.iv_complete_1);
        this.progressBar1 = (ProgressBar) findViewById(R.id.progress_bar_1);
        this.tvMain1 = (TextView) findViewById(R.id.tv_main_1);
        this.tvSafe1 = (TextView) findViewById(R.id.tv_safe_1);
        this.ivComplete2 = (ImageView) findViewById(R.id.iv_complete_2);
        this.progressBar2 = (ProgressBar) findViewById(R.id.progress_bar_2);
        this.tvMain2 = (TextView) findViewById(R.id.tv_main_2);
        this.tvSafe2 = (TextView) findViewById(R.id.tv_safe_2);
        this.ivComplete3 = (ImageView) findViewById(R.id.iv_complete_3);
        this.progressBar3 = (ProgressBar) findViewById(R.id.progress_bar_3);
        this.tvMain3 = (TextView) findViewById(R.id.tv_main_3);
        this.tvSafe3 = (TextView) findViewById(R.id.tv_safe_3);
        this.flRocketWrapper = (FrameLayout) findViewById(R.id.fl_rocket_wrapper);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WifiBoostActivity.this.finish();
            }
        });
        // A Handler built with no Looper uses the calling thread's, here the main thread. The
        // tasks are never removed, so each one checks isFinishing before touching views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!WifiBoostActivity.this.isFinishing()) {
                    WifiBoostActivity.this.checkDone(WifiBoostActivity.this.ivComplete1, WifiBoostActivity.this.progressBar1, WifiBoostActivity.this.tvSafe1);
                }
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!WifiBoostActivity.this.isFinishing()) {
                    WifiBoostActivity.this.checkDone(WifiBoostActivity.this.ivComplete2, WifiBoostActivity.this.progressBar2, WifiBoostActivity.this.tvSafe2);
                }
            }
        }, 4000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!WifiBoostActivity.this.isFinishing()) {
                    // If the posted setup has not created the launch animator yet, the third row
                    // is never marked done and no launch or navigation happens.
                    if (WifiBoostActivity.this.animRocketGo != null) {
                        WifiBoostActivity.this.animRocketGo.start();
                        WifiBoostActivity.this.checkDone(WifiBoostActivity.this.ivComplete3, WifiBoostActivity.this.progressBar3, WifiBoostActivity.this.tvSafe3);
                    }
                }
            }
        }, 6000);
    }

    private void startRocketAnim() {
        // The ring turns a full 360 degrees every 1000 ms, linearly and forever, until onDestroy
        // cancels it.
        this.rotation = ObjectAnimator.ofFloat(this.ivRing, View.ROTATION, 0.0f, 360.0f);
        this.rotation.setRepeatCount(ValueAnimator.INFINITE);
        this.rotation.setRepeatMode(ValueAnimator.RESTART);
        this.rotation.setDuration(1000);
        this.rotation.setInterpolator(new LinearInterpolator());
        this.rotation.start();
        // The rocket bobs between -12 and 12 on the property named by getRocketFloatAnimator,
        // repeating until cancelled.
        this.rocketAnim = getRocketFloatAnimator(this.ivRocket, -12.0f, 12.0f, -12.0f);
        this.rocketAnim.start();
        this.animRocketGo = ObjectAnimator.ofFloat(this.ivRocket, StringDecryptor.decrypt(""), 0.0f, -1000.0f);
        this.animRocketGo.setDuration(600);
        // With tension -5 the curve has no overshoot and only speeds up: getInterpolation(0.5) =
        // 0.25 * (-4 * -0.5 - 5) + 1 = 0.25, so halfway through the 600 ms run the value is -250
        // of the -1000 target.
        this.animRocketGo.setInterpolator(new OvershootInterpolator(-5.0f));
        this.animRocketGo.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The end callback skips navigation once the activity is finishing.
                if (!WifiBoostActivity.this.isFinishing()) {
                    CooldownManager.markChecked(21);
                    WifiBoostActivity.this.ivRocket.setVisibility(View.GONE);
                    // The done screen is started before finish, and the fade transition is set
                    // after finish so it applies to this exit.
                    ActivityNavigator.startNativeDone(WifiBoostActivity.this, StringDecryptor.decrypt(""));
                    WifiBoostActivity.this.finish();
                    WifiBoostActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
    }

    @Override
    protected void findView() {
        initView();
        initAnim();
        loadInterstitialAd();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.wf_activity_wifi_boost;
    }

    @Override
    protected void initData() {
        // A missing extra gives null, which TextView shows as empty text.
        this.tvWifiName.setText(getIntent().getStringExtra(WIFI_NAME));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each animator is null-checked because the posted setup may not have run before the
        // activity is destroyed.
        if (this.animRocketGo != null) {
            this.animRocketGo.cancel();
        }
        if (this.rotation != null) {
            this.rotation.cancel();
        }
        if (this.rocketAnim != null) {
            this.rocketAnim.cancel();
        }
    }

    public static ObjectAnimator getRocketFloatAnimator(View view, float start, float middle, float end) {
        // Each pass from start through middle to end takes 400 ms, and REVERSE repeat plays it
        // back and forth, so the view swings smoothly without jumping back to start.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(""), start, middle, end);
        animator.setDuration(400L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
