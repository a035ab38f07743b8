/*
 * Shows an inflated hand image that moves back and forth by animating one float property of the
 * whole layout from 0 to -20 and back. The animation runs while the view is visible and is
 * cancelled when it becomes hidden or is detached.
 */
package com.wx.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallelia.cleaner.StringDecryptor;

public class GuideHand extends FrameLayout {
    private ObjectAnimator animator;

    public GuideHand(@NonNull Context context) {
        this(context, null);
    }

    public GuideHand(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideHand(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_guide_hand, this, true);
        // The animated property name is produced at run time. Each pass takes 500 ms and reverses,
        // repeating without end.
        animator = ObjectAnimator.ofFloat(this, StringDecryptor.decrypt(""), 0, -20);
        animator.setDuration(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null){
            animator.cancel();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The null check guards against a visibility call arriving before initView has created the
        // animator.
        if (animator != null) {
            if (visibility == View.VISIBLE){
                animator.start();
            }else {
                animator.cancel();
            }
        }
    }
}
