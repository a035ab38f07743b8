/*
 * Shows a completion screen with three star images that pop in one after another, plus a done hint
 * whose text changes when the flag is true. Each star gets its own pair of animators on that one
 * view. An outer set chains the pairs left, middle, right after a 500 ms delay. Tracker events are
 * recorded before the chain and right after it starts.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;

import dl.event.EventTracker;

public class StarResultPage extends ResultPage {
    public StarResultPage(Context context) {
        super(context);
    }

    /**
     * Runs two 200 ms animators over 0 to 1 on the same view at once with an overshoot curve, so
     * values briefly pass 1 before settling. Only the first animator's listener sets the view
     * visible, which is enough because both start together.
     */
    private AnimatorSet createStarAnimation(final View target) {
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(target, com.vallelia.cleaner.StringDecryptor.decrypt(""), 0, 1);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(target, StringDecryptor.decrypt(""), 0, 1);

        firstAnimator.setInterpolator(new OvershootInterpolator());
        secondAnimator.setInterpolator(new OvershootInterpolator());
        firstAnimator.setDuration(200);
        secondAnimator.setDuration(200);
        firstAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (target != null) {
                    target.setVisibility(View.VISIBLE);
                }
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(firstAnimator).with(secondAnimator);
        return animatorSet;
    }

    @Override
    public void showContent(View view, Object data ,boolean isX86) {

        view.setVisibility(View.VISIBLE);
        ImageView starImg1 = view.findViewById(R.id.iv_star_left);
        ImageView starImg2 = view.findViewById(R.id.iv_star_middle);
        ImageView starImg3 = view.findViewById(R.id.iv_star_right);

        EventTracker.track(StringDecryptor.decrypt(""));
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        TextView tvDoneHint = view.findViewById(R.id.tv_done_hint);
        tvDoneHint.setVisibility(View.VISIBLE);
        // When the flag is false the hint keeps its layout text. When it is true, two string
        // resources are joined with no separator.
        if (isX86) {
            tvDoneHint.setText(context.getString(R.string.sixty_second)  + context.getString(R.string.done_cpu));
        }
        AnimatorSet starImg1Set = createStarAnimation(starImg1);
        AnimatorSet starImg2Set = createStarAnimation(starImg2);
        AnimatorSet starImg3Set = createStarAnimation(starImg3);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(500);
        // Left runs first, middle starts when left ends, and right starts when middle ends. At 200
        // ms each plus the 500 ms delay, the last star finishes about 1100 ms after start.
        animatorSet.play(starImg2Set).before(starImg3Set).after(starImg1Set);
        animatorSet.start();
        // Recorded as soon as the chain is started, not when the stars finish.
        EventTracker.track(StringDecryptor.decrypt(""));

    }

}
