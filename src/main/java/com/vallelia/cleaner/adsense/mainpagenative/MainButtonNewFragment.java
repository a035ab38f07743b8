/*
 * Drives the main clean button's animations around a scan. startScan spins the border image
 * endlessly; finishScan cancels that spin, and its end listener finishes the turn to 360° before
 * posting to ActivityHandler. The handler starts the button pulse and reposts itself every 3000 ms
 * while its activity is still reachable. onViewCreated binds the views, builds every animation and
 * creates the handler, so the lifecycle and scan callbacks that use them rely on it having run
 * first. onPause, onDestroyView and setCleanCompleted stop the pulse loop by clearing the
 * handler's queue, and onResume restarts it when the border is not spinning.
 */
package com.vallelia.cleaner.adsense.mainpagenative;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.common.util.ScreenUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.uu.wifi.assistant.R;

import app.cooldown.CooldownManager;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * 显示主体大按钮
 */
public class MainButtonNewFragment extends BaseCleanButtonFragment implements View.OnClickListener {
    private AppCompatTextView tvSize;
    private TextView tvState;
    private ImageView ivBigButton;
    private TextView tvUnit;
    private FrameLayout flClean;
    private ImageView ivBorder;
    private ImageView ivWaveCircle;
    /**
     * Endless 2000 ms turn of the border during a scan. With an infinite repeat count it only ends
     * through cancel in finishScan, and that end triggers the pulse.
     */
    private ObjectAnimator rotation;
    /**
     * Static so the static ActivityHandler can start it without a reference to the fragment;
     * onDestroy clears it.
     */
    private static AnimatorSet scaleAnim;
    /**
     * Runs the pulse loop: each message starts scaleAnim and queues the next message 3000 ms
     * later, so pulses begin every 3 s while the activity has not been collected. It holds the
     * activity weakly so queued messages do not keep it alive.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;
        public ActivityHandler(Activity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Activity mActivity = activityRef.get();
            if (mActivity != null){
                if (scaleAnim != null){
                    scaleAnim.start();
                }
                // The repost happens even when scaleAnim is null, so only
                // removeCallbacksAndMessages or a collected activity ends the loop.
                sendEmptyMessageDelayed(0, 3000);
            }
        }
    }
    private MainButtonNewFragment.ActivityHandler handler;

    private final Pattern numPattern = Pattern.compile(StringDecryptor.decrypt("Gl8UfShd"), Pattern.CASE_INSENSITIVE);


    /**
     * The tvState check stands for "views are bound", since tvSize is assigned in the same
     * onViewCreated pass.
     */
    private void checkNoSize() {
        if (tvState != null) {
            tvSize.setText(2131690074);
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(2131689647);
        }
    }
    private void initAnimation(){
        rotation = ObjectAnimator.ofFloat(ivBorder, View.ROTATION, 0, 360);
        rotation.setDuration(2000);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatMode(ObjectAnimator.RESTART);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The angle where the cancelled spin stopped decides whether the turn must be
                // completed before the pulse starts.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    float curValue = (float) rotation.getAnimatedValue();
                    // Angles within 20° of a full turn count as complete, so the pulse starts at
                    // once instead of after a very short catch-up turn.
                    if (curValue <= 20 || curValue >= 340) {
                        //已经是360°了，马上发送信息，让它变大
                        handler.sendEmptyMessage(0);
                    } else {
                        //不是360度，继续转，然后变大
                        ObjectAnimator animator = ObjectAnimator.ofFloat(
                                ivBorder,
                                View.ROTATION,
                                (float) curValue, 360);
                        // Keeps the speed of 2000 ms per turn for the remaining arc: stopping at
                        // 90° gives percent 0.75 and a 1500 ms turn to 360°.
                        float percent = 1 - (float) curValue / 360;
                        animator.setDuration((long) (percent * 2000));
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        });
                        animator.setInterpolator(new LinearInterpolator());
                        animator.start();
                    }
                }
            }
        });

        // Seven keyframes spread over the set's 1000 ms, so each step lasts about 167 ms: hold at
        // 1, grow to 1.1, dip to 0.9, then 1.05 and 0.95, and settle at 1.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(flClean, View.SCALE_X, 1f, 1f, 1.1f, 0.9f, 1.05f, 0.95f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(flClean, View.SCALE_Y, 1f, 1f, 1.1f, 0.9f, 1.05f, 0.95f, 1f);
        // The same wobble for the size text, but it runs in its own set over 1500 ms, started when
        // the button pulse ends.
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(tvSize, View.SCALE_X, 1f, 1f, 1.1f, 0.9f, 1.05f, 0.95f, 1f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(tvSize, View.SCALE_Y, 1f, 1f, 1.1f, 0.9f, 1.05f, 0.95f, 1f);


        // The wave ring grows to 2.2 times its size over 1000 ms; it starts with the pulse and
        // waits 500 ms, so it expands from mid-pulse onward.
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(ivWaveCircle, View.SCALE_X, 1f, 2.2f);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(ivWaveCircle, View.SCALE_Y, 1f, 2.2f);
        scaleX3.setDuration(1000);
        scaleY3.setDuration(1000);
        scaleX3.setInterpolator(new LinearInterpolator());
        scaleY3.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.play(scaleX3).with(scaleY3);
        animatorSet3.setStartDelay(500);
        scaleX2.setDuration(1500);
        scaleY2.setDuration(1500);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.play(scaleX2).with(scaleY2);

        scaleAnim = new AnimatorSet();
        // Duration set on the set overrides the durations of the animators it plays, here scaleX
        // and scaleY.
        scaleAnim.setDuration(1000);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.play(scaleX).with(scaleY);
        scaleAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    animatorSet3.start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    animatorSet2.start();
                    // The delay is set only after the set has started, so the first text wobble
                    // follows the pulse at once and later ones wait 3000 ms. The children's own
                    // start delays stay at their default of 0, so this check passes on every end.
                    if (scaleX2.getStartDelay() == 0 || scaleY2.getStartDelay() == 0) {
                        animatorSet2.setStartDelay(3000);
                    }
                }
            }
        });
    }

    @Override
    protected void showJunkSize(long total) {
        // Skips the update once the fragment is detached or its activity is finishing.
        if (getActivity() == null || !isAdded() || getActivity().isFinishing()) {
            return;
        }
        // The first element goes to the enlarged size text and the second to the unit view.
        String[] sizeStrs = getSizeStr(total);
        SpannableString sizeSb = new SpannableString(sizeStrs[0]);
        float proportion;
        float deviceHeight = ScreenUtils.getScreenHeight();
        // Heights above 1920 get the larger 1.6× text, and a height of exactly 1920 still gets
        // 1.2×. onViewCreated uses the same threshold for the 18 sp state text.
        if (deviceHeight <= 1920) {
            proportion = 1.2f;
        } else {
            proportion = 1.6f;
        }
        sizeSb.setSpan(new RelativeSizeSpan(proportion), 0, sizeSb.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSize.setText(sizeSb);
        tvUnit.setText(sizeStrs[1]);
    }

    @Override
    public void finishScan() {
        if (rotation != null) {
            // Cancelling fires the rotation's end listener, which completes the turn and starts
            // the pulse loop.
            rotation.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Only flClean gets this listener in onViewCreated; both ids lead to buttonClicked.
        switch (view.getId()) {
            case R.id.fl_clean:
                buttonClicked();
                break;
            case R.id.iv_big_button:
                buttonClicked();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued pulse messages so the loop cannot start the animation on the destroyed
        // view.
        handler.removeCallbacksAndMessages(null);
        scaleAnim.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static set drops its hold on the old views, and any late handler message
        // then skips the start.
        scaleAnim = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pulse while the fragment is paused; onResume restarts it.
        handler.removeCallbacksAndMessages(null);
        scaleAnim.cancel();
    }

    @Override
    protected int getLayoutResID() {
        return 2131427449;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the pulse loop only when no scan spin is running and
        // CooldownManager.isWithinInterval(1) returns false. A running spin starts the loop itself
        // when it is cancelled.
        if (!rotation.isRunning()) {
            if (!CooldownManager.isWithinInterval(1)) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSize = view.findViewById(R.id.tv_size);
        tvState = view.findViewById(R.id.tv_state);
        ivBigButton = view.findViewById(R.id.iv_big_button);
        tvUnit = view.findViewById(R.id.tv_unit);
        flClean = view.findViewById(R.id.fl_clean);
        ivBorder = view.findViewById(R.id.iv_border);
        ivWaveCircle = view.findViewById(R.id.iv_wave_circle);
        flClean.setOnClickListener(this);
        // Same 1920 threshold as showJunkSize.
        if (ScreenUtils.getScreenHeight() > 1920) {
            tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        // The rotation listener reads handler only when it fires, so creating the handler after
        // initAnimation is enough.
        initAnimation();
        handler = new MainButtonNewFragment.ActivityHandler(getActivity());
    }

    @Override
    public void setCleanCompleted(boolean state) {
        super.setCleanCompleted(state);
        // Only a true state on bound, attached views switches to the finished look: the unit
        // hides, the fixed texts show and the pulse loop stops.
        if (state && tvUnit != null && isAdded()) {
            tvUnit.setVisibility(View.GONE);
            checkNoSize();
            handler.removeCallbacksAndMessages(null);
            scaleAnim.cancel();
        }
    }

    @Override
    public void setJunkSize(CharSequence text) {
        // Shows the fixed texts from checkNoSize in place of the given text.
        checkNoSize();
    }

    @Override
    public void startScan() {
        // The isRunning guard keeps a second call from restarting the turn at 0°. The unit view is
        // shown again after setCleanCompleted hid it.
        if (rotation != null && !rotation.isRunning()) {
            rotation.start();
            tvUnit.setVisibility(View.VISIBLE);
        }
    }
}
