/*
 * Builds, once in the constructor, a set of two animators that play together on a WaveView. One is
 * an endless one-second linear horizontal shift. The other is a single ten-second decelerating
 * rise of the water level, from 0 to the ratio the view has at construction time. start turns the
 * wave on and plays the set; stop ends it.
 */
package dl.wave;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;
import com.vallelia.cleaner.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the shift and water level animations of a {@link WaveView}.
 */
public class WaveAnimator {
    private WaveView waveView;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        initAnimators();
    }

    private void initAnimators() {
        List<Animator> animatorList = new ArrayList<>();
        // horizontal animation.
        // wave waves infinitely.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, StringDecryptor.decrypt(""), 0, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);
        // vertical animation.
        // water level rises from 0 to the view's current water level ratio
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView, StringDecryptor.decrypt(""), 0, waveView.getWaterLevelRatio());
        waterLevelAnim.setDuration(10000);
        // slowly and slowly decelerate.
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animatorList.add(waterLevelAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
    }

    public void stop() {
        if (animatorSet != null) {
            // end, unlike cancel, moves the animators to their final values as it stops them, so
            // the water level is left at the target ratio.
            animatorSet.end();
        }
    }

    public void start() {
        // Turns on wave drawing before animating; stop never turns it off, so the wave stays
        // visible after the animation ends.
        waveView.setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }
}
