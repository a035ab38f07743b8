/*
 * Shows the completion screen after compression by filling two text views with fixed success
 * strings and fading in three star images together. Every star gets its own animator from the
 * helper, so they share a 500 ms delay and a 1000 ms fade, ending about 1.5 s after start.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.mainfunctions.R;

public class CompressResultPage extends ResultPage {
    public CompressResultPage(Context context) {
        super(context);
    }

    /**
     * Builds an alpha animation from 0 to 1 over 1000 ms after a 500 ms delay. The start listener
     * turns the target visible, so a hidden star appears as its fade begins instead of before the
     * delay ends.
     */
    private ObjectAnimator createFadeInAnimation(final View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1);
        alpha.setDuration(1000);
        alpha.setStartDelay(500);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (target != null) {
                    target.setVisibility(View.VISIBLE);
                }
            }
        });
        return alpha;
    }

    @Override
    protected void showContent(View view, Object data ,boolean isX86) {
        view.setVisibility(View.VISIBLE);
        ImageView ivPhoto = view.findViewById(R.id.iv_photo);
        ImageView ivStarLeft = view.findViewById(R.id.iv_star_1);
        ImageView ivStarRight = view.findViewById(R.id.iv_star_2);
        ImageView ivStarBottom = view.findViewById(R.id.iv_star_3);
        TextView tvCount = view.findViewById(R.id.tv_count);
        TextView tvSpace = view.findViewById(R.id.tv_space);
        tvCount.setText(R.string.compress_done_success);
        tvSpace.setText(R.string.save_much_space);
        ObjectAnimator starLeftAlpha = createFadeInAnimation(ivStarLeft);
        ObjectAnimator starRightAlpha = createFadeInAnimation(ivStarRight);
        ObjectAnimator starBottomAlpha = createFadeInAnimation(ivStarBottom);
        AnimatorSet animatorSet = new AnimatorSet();
        // The three stars run together, and because the delays sit on each animator, nothing
        // visible changes for the first half second after start.
        animatorSet.play(starLeftAlpha).with(starRightAlpha).with(starBottomAlpha);
        animatorSet.start();
    }
}
