/*
 * Stacks three MainBackView gradients and fades them away in turn. startFade takes the top view to
 * transparent over 2 seconds, then the middle one, exposing the bottom. resetAlpha makes both
 * opaque again so the fade can replay.
 */
package com.wx.widget.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.wx.widget.R;

public class ColorChangeBackground extends FrameLayout {
    private AnimatorSet animatorSet;

    private MainBackView bottomView;
    private MainBackView middleView;
    private MainBackView topView;

    private View contentView;

    public ColorChangeBackground(Context context) {
        this(context, null);
    }

    public ColorChangeBackground(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorChangeBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        // With attachToRoot true the layout's views become children of this FrameLayout, where the
        // lookups below find them.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_color_change_background, this, true);

        topView = contentView.findViewById(R.id.mb_top);
        middleView = contentView.findViewById(R.id.mb_middle);
        bottomView = contentView.findViewById(R.id.mb_bottom);

        // On MainBackView these pick gradients 2 and 3, not colors; they run before its first size
        // change, where the gradient is installed.
        middleView.setBackgroundColor(2);
        bottomView.setBackgroundColor(3);

        ObjectAnimator middleAnimator = ObjectAnimator.ofFloat(middleView, ALPHA, 1.0F, 0.0F);
        middleAnimator.setDuration(2000);

        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topView, ALPHA, 1.0F, 0.0F);
        topAnimator.setDuration(2000);

        animatorSet = new AnimatorSet();
        // The middle fade starts only when the top fade ends, 4 seconds in all.
        animatorSet.play(topAnimator).before(middleAnimator);
    }

    public void resetAlpha() {
        middleView.setAlpha(1.0F);
        topView.setAlpha(1.0F);
    }

    public void startFade() {
        animatorSet.start();
    }
}
