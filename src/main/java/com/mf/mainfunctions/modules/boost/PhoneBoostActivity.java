/*
 * Runs the phone boost screen: a shaking rocket, flickering base, bars dropping down the screen, a
 * background colour shift and a percent counter. processLogic picks one of two paths: in simple
 * mode the result is shown after 3 seconds, otherwise the presenter runs the boost, reporting
 * progress through onScan and the end through onBoostCompleted. Both paths end in showResultView,
 * which opens the done screen, after the rocket launch animation when that has been built. The
 * isResultShow flag decides what back and the toolbar arrow do, and processes collects scanned
 * apps whose count goes to the done screen.
 */
package com.mf.mainfunctions.modules.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.app.common.util.AnimatorUtils;
import com.app.common.util.DensityUtils;
import com.app.common.util.LongAnimator;
import com.vallelia.cleaner.StringDecryptor;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleMVPActivity;
import com.wx.widget.view.randowdotview.RandomDotView;

import dl.boostcontract.BoostContract;
import dl.boostcontract.BoostView;
import dl.boost.BoostPresenter;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import app.cooldown.CooldownManager;
import dl.exitconfig.ExitTipsConfig;
import dl.exitdialog.ExitDialogHelper;
import app.launch.ActivityNavigator;
import dl.notifycheck.NotifyChecker;
import dl.prefs.PrefsHelper;
import dl.report.NotificationReporter;
import dl.event.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 加速详情页
 */
public class PhoneBoostActivity extends BaseModuleMVPActivity<BoostContract> implements BoostView, LongAnimator.ProgressListener {
    private static final String TAG = StringDecryptor.decrypt("");

    private ImageView ivBoostBottom, ivBoostRocket, ivRocketTop;
    private RelativeLayout rlRocket, boostWrapper, dropStarWrapper;

    private ObjectAnimator rocketTopAnim;
    Toolbar toolbar;

    private AnimatorSet animSetBottom;
    private ObjectAnimator alpha0To1Anim;
    private ObjectAnimator rocketAnimY, animRocketGo;
    /**
     * Duration in milliseconds for alpha0To1Anim.
     */
    private final int alphaDuration = 1000;

    /**
     * Filled by onScan with each non-null running process; only its size is passed on, to the
     * non-simple done screen.
     */
    private List<RunningAppProcessInfo> processes;

    /**
     * Number of bars dropped so far; the handler takes it modulo barX.length to pick the next x
     * position.
     */
    private int count = 0;
    /**
     * Horizontal start positions in pixels for the falling bars; handleMessage reads it, so
     * initData must have filled it before the first message is handled.
     */
    private float barX[];

    private RandomDotView randomDotView;
    private TextView tvPercent, tvUnit;

    /**
     * Drives the number in tvPercent: animateTo sets a target and each step arrives in onUpdate.
     */
    private LongAnimator percentNumber;

    // Drops a falling bar every 600 ms, cycling through the barX positions
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the activity is finishing, every queued message is dropped and no new one is
            // sent, which ends the drop loop.
            if (isFinishing()) {
                removeCallbacksAndMessages(null);
                return;
            }
            View view = LayoutInflater.from(PhoneBoostActivity.this).inflate(R.layout.view_boost_drop_down_bar, null);
            dropStarWrapper.addView(view);
            // For example, count 5 with four positions gives index 1, the 24 dp slot, so the
            // positions repeat every four bars.
            int index = count % barX.length;
            view.setX(barX[index]);
            getTranslationYAnim(view).start();
            // Each message schedules the next one, so bars keep coming every 600 ms; since a fall
            // lasts 2000 ms, about three or four bars are on screen at once.
            sendEmptyMessageDelayed(0, 600);
            count++;
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_phone_boost;
    }

    @Override
    protected void findView() {
        toolbar = findViewById(R.id.toolbar);

        ivBoostBottom = findViewById(R.id.iv_boost_bottom);
        ivBoostRocket = findViewById(R.id.iv_boost_rocket);
        ivRocketTop = findViewById(R.id.iv_rocket_top);
        rlRocket = findViewById(R.id.rl_rocket);
        boostWrapper = findViewById(R.id.rl_boost_wrapper);
        randomDotView = findViewById(R.id.random_dot);

        tvPercent = findViewById(R.id.tv_percent);

        dropStarWrapper = findViewById(R.id.rl_drop_star_wrapper);

        tvUnit = findViewById(R.id.tv_unit);
    }

    @Override
    protected void initData() {
        super.initData();
        processes = new ArrayList<>();

        interstitialPlacement = StringDecryptor.decrypt("");
        interstitialChKey = StringDecryptor.decrypt("");
        interstitialChValue = StringDecryptor.decrypt("");

        // Ordered 271, 24, 325, 72 dp so that bars one after another alternate between the right
        // and left sides instead of sweeping across.
        barX = new float[]{DensityUtils.dp2px(this, 271),
                DensityUtils.dp2px(this, 24),
                DensityUtils.dp2px(this, 325),
                DensityUtils.dp2px(this, 72)};
        EventTracker.track(StringDecryptor.decrypt(""));

    }

    @Override
    protected BoostContract bindPresenter() {
        return new BoostPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindToolbar();
        initAnimation();
        // Created after initAnimation and before any onScan call, which uses it without a null
        // check.
        percentNumber = new LongAnimator();
        percentNumber.setListener(this);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // In simple mode no scan runs: the unit label is hidden and the result is shown after a
        // fixed delay.
        boolean isSimple = ActivityNavigator.hasFlagExtra(getIntent());
        if (isSimple) {
            tvUnit.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can fire after the user has left, so it checks isFinishing
                    // before opening the result.
                    if (!isFinishing()) {
                        showResultView(true);
                    }
                }
            }, 3000);
        } else {
            // From here the presenter reports through onScan for progress and onBoostCompleted at
            // the end.
            mPresenter.startBoost();
        }
        loadInterstitialAd();
    }


    @Override
    public void onUpdate(long value) {
        // Guards against counter updates that arrive before findView has set the text view.
        if (tvPercent != null) {
            tvPercent.setText(String.valueOf(value));
        }
    }

    @Override
    public void onBoostCompleted() {
        if (isFinishing()) {
            return;
        }

        // Finishing steps: the cooldown is marked, a notification is cleared, the random delay is
        // reset and event 512 is posted, all before the result is shown.
        CooldownManager.markChecked(2);
        NotifyChecker.getInstance().clearNotification(StringDecryptor.decrypt(""));
        CooldownManager.resetRandomDelay();
        EventDispatcher.post(new EventMessage(512));
        // Once set, back and the toolbar arrow skip the exit dialog and go straight to fakeFinish.
        isResultShow = true;

        // The counter is cancelled first, then 100 is written directly so the screen ends on a
        // full percentage.
        if (percentNumber != null) {
            percentNumber.cancel();
        }
        tvPercent.setText(String.valueOf(100));
        completeTask();
        showResultView(false);
    }

    private void completeTask() {
    }

    @Override
    public void onScan(float current, int process, RunningAppProcessInfo running,
                       int clean) {
        if (running != null) {
            processes.add(running);
        }
        // The progress is truncated, so 42.7 becomes 42.
        percentAnim((int) current);
    }

    private void bindToolbar() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f99500));
        toolbar.setTitle(R.string.phone_boost);
        // The toolbar arrow goes through the same exit handling as the back key.
        toolbar.setNavigationOnClickListener(v -> {
            showFuncTips();

        });
        fitStatusBar(toolbar);
    }

    private void showFuncTips() {
        if (isFinishing()) {
            return;
        }
        // The exit dialog is offered only while the boost is still running and ExitTipsConfig
        // allows it.
        if (!isResultShow && ExitTipsConfig.shouldShowTips()) {
            dialog = ExitDialogHelper.INSTANCE.showExitDialog(this, exitListener, jumpListener);
        } else {
            fakeFinish();
        }
    }

    private void percentAnim(int percent) {
        percentNumber.animateTo(percent);
    }

    private ObjectAnimator getTranslationYAnim(View view) {
        ObjectAnimator translationYAnim;
        // Each bar starts 194 dp above its own position and moves linearly down to the full screen
        // height over 2000 ms.
        translationYAnim = ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(""), -DensityUtils.dp2px(this, 194), DensityUtils.getScreenHeight(this));
        translationYAnim.setDuration(2000);
        translationYAnim.setInterpolator(new LinearInterpolator());
        translationYAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each finished bar is removed so the wrapper does not keep gaining children while
                // the loop runs.
                if (dropStarWrapper != null)
                    dropStarWrapper.removeView(view);
            }
        });
        return translationYAnim;
    }

    private void initAnimation() {
        alpha0To1Anim = ObjectAnimator.ofFloat(null, StringDecryptor.decrypt(""), 0f, 1f);
        alpha0To1Anim.setDuration(alphaDuration);

        // Flickers the rocket top between 1 and 0.9 every 50 ms, reversing forever, until
        // destroy_2 cancels it.
        rocketTopAnim = ObjectAnimator.ofFloat(ivRocketTop, StringDecryptor.decrypt(""), 1f, 0.9f);
        rocketTopAnim.setDuration(50);
        rocketTopAnim.setRepeatCount(ValueAnimator.INFINITE);
        rocketTopAnim.setRepeatMode(ValueAnimator.REVERSE);
        rocketTopAnim.start();

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(ivBoostBottom, StringDecryptor.decrypt(""), 1f, 0.9f);
        alphaAnim.setDuration(50);
        alphaAnim.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);

        // Unlike alphaAnim, which reverses, this one jumps back to 1 on every repeat;
        // animSetBottom plays both at once.
        ObjectAnimator scanAnim = ObjectAnimator.ofFloat(ivBoostBottom, StringDecryptor.decrypt(""), 1f, 0.95f);
        scanAnim.setDuration(50);
        scanAnim.setRepeatMode(ValueAnimator.RESTART);
        scanAnim.setRepeatCount(ValueAnimator.INFINITE);

        animSetBottom = new AnimatorSet();
        animSetBottom.play(alphaAnim).with(scanAnim);
        animSetBottom.start();

        rocketAnimY = AnimatorUtils.createShakeAnimator(rlRocket);
        rocketAnimY.start();

        // Posted so the rocket has been laid out; before layout its height and top would be 0 and
        // the launch would not move it. For example, height 200 px and top 300 px give an end
        // value of -500.
        rlRocket.post(() -> {
            animRocketGo = ObjectAnimator.ofFloat(rlRocket, StringDecryptor.decrypt(""), 0, -rlRocket.getHeight() - rlRocket.getTop());
            animRocketGo.setDuration(600);
            animRocketGo.setInterpolator(new OvershootInterpolator(-5));
        });
        // Starts the bar-drop loop right away; it then keeps itself going through handleMessage.
        handler.sendEmptyMessage(0);

        ObjectAnimator anim = ObjectAnimator.ofArgb(boostWrapper, StringDecryptor.decrypt(""),
                ContextCompat.getColor(this, R.color.color_f99500),
                ContextCompat.getColor(this, R.color.main_blue));
        anim.setDuration(3000);
        anim.start();

        // The clone keeps the same colours and 3000 ms duration, so the toolbar shifts in step
        // with the boost wrapper.
        ObjectAnimator animToolbar = anim.clone();
        animToolbar.setTarget(toolbar);
        animToolbar.start();

    }

    @Override
    protected String getStateValue() {
        return funcState;
    }

    @Override
    protected String getFuncValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void onBackPressed() {
        showFuncTips();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // destroy_2 does nothing while the activity is finishing, so the handler and counter are
        // also cleaned up here directly.
        destroy_2();
        if (alpha0To1Anim != null)
            alpha0To1Anim.cancel();
        if( handler  != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Events 507 and 22 are posted on every destroy, whichever path closed the screen.
        EventDispatcher.post(new EventMessage(507));
        EventDispatcher.post(new EventMessage(22));
        if (percentNumber != null) {
            percentNumber.cancel();
        }
        super.onDestroy();
    }

    /**
     * Stops the dots, the falling bars and the looping rocket-top and base animations, then hides
     * their views; it returns at once if the activity is finishing.
     */
    private void destroy_2() {
        if (isFinishing()) {
            return;
        }
        randomDotView.stop();
        randomDotView.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
        dropStarWrapper.removeAllViews();
        dropStarWrapper.setVisibility(View.GONE);
        rocketTopAnim.cancel();
        animSetBottom.cancel();
    }

    /**
     * isSimple picks the done-screen call: the simple path sends no process count, the scan path
     * sends processes.size().
     */
    private void showResultView(final boolean isSimple) {
        if (isFinishing()) {
            return;
        }

        isResultShow = true;
        resultLast = System.currentTimeMillis();
        // If the post in initAnimation has not run yet there is no launch animation, so the done
        // screen opens at once without finishing this activity.
        if (animRocketGo == null) {
            if (isSimple) {
                ActivityNavigator.startNativeDone(PhoneBoostActivity.this, StringDecryptor.decrypt(""));
            } else {
                ActivityNavigator.startNativeDoneWithValue(PhoneBoostActivity.this, StringDecryptor.decrypt(""),
                        processes.size());
            }
            return;
        }
        // The done screen is opened only when the rocket launch ends, so the launch stays visible
        // first.
        animRocketGo.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isSimple) {
                    ActivityNavigator.startNativeDone(PhoneBoostActivity.this, StringDecryptor.decrypt(""));
                } else {
                    ActivityNavigator.startNativeDoneWithValue(PhoneBoostActivity.this, StringDecryptor.decrypt(""),
                            processes.size());
                }
                // Finishes right after starting the done screen and fades between the two.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Reads a stored counter and writes it back one higher, for example 3 becomes 4,
                // once per completed launch.
                int count = PrefsHelper.getInt(StringDecryptor.decrypt(""));
                count++;
                PrefsHelper.putInt(StringDecryptor.decrypt(""), count);
                destroy_2();
            }
        });
        animRocketGo.start();
        // The shake is cancelled once the launch starts so the two animators do not both move
        // rlRocket.
        rocketAnimY.cancel();
        // Read back later through getStateValue.
        funcState = StringDecryptor.decrypt("");
    }

    @Override
    protected void reportGuidanceClick() {
        NotificationReporter.reportClick();
    }
}
