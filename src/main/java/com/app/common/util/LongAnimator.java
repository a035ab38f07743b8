package com.app.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

public class LongAnimator {
    private ValueAnimator animator;
    private long currentValue;
    private long targetValue;

    private ProgressListener listener;

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void animateTo(long value) {
        targetValue = value;
        if (animator != null && animator.isRunning()) {
            return;
        }

        animator = ValueAnimator.ofObject(new TypeEvaluator<Long>() {
            @Override
            public Long evaluate(float fraction, Long startValue, Long endValue) {
                long result = (long) (startValue + fraction * (endValue - startValue));
                return result;
            }
        }, currentValue, targetValue);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long size = (long) animation.getAnimatedValue();
                if (listener != null) {
                    listener.onUpdate(size);
                }
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // a newer target arrived while running: continue towards it
                if (currentValue < targetValue) {
                    animateTo(targetValue);
                }
            }
        });

        animator.setDuration(500);
        animator.start();

        currentValue = value;
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public interface ProgressListener {
        void onUpdate(long currentValue);
    }
}
