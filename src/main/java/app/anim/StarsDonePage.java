/*
 * Shared done animation for pages with three stars and a line of text; each subclass passes only
 * its string resource. showContent shows the text at once. After 500 ms it pops the stars in one
 * by one, left, then middle, then right, each scaling up from zero with an overshoot over 200 ms.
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

import com.mf.mainfunctions.R;

/**
 * Done animation of the battery saver, phone boost and notification organiser: three stars and the page's done text.
 */
abstract class StarsDonePage extends ResultPage {

    /**
     * String resource id shown in tv_done_hint. It is fixed per subclass by its constructor.
     */
    private final int doneText;

    StarsDonePage(Context context, int doneText) {
        super(context);
        this.doneText = doneText;
    }

    /**
     * Builds a fresh 200 ms pair of X and Y scales for one star. The star is made visible when its
     * X scale starts, so a star hidden in the layout appears only at its turn.
     */
    private AnimatorSet createStarAnimation(final View target) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0, 1);
        scaleX.setInterpolator(new OvershootInterpolator());
        scaleY.setInterpolator(new OvershootInterpolator());
        scaleX.setDuration(200);
        scaleY.setDuration(200);
        scaleX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        return animatorSet;
    }

    @Override
    protected void showContent(View view, Object data, boolean isX86) {
        view.setVisibility(View.VISIBLE);
        ImageView starLeft = view.findViewById(R.id.iv_star_left);
        ImageView starMiddle = view.findViewById(R.id.iv_star_middle);
        ImageView starRight = view.findViewById(R.id.iv_star_right);
        TextView tvDoneHint = view.findViewById(R.id.tv_done_hint);
        // The text shows straight away, while the stars wait for the start delay.
        tvDoneHint.setVisibility(View.VISIBLE);
        tvDoneHint.setText(doneText);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(500);
        // The middle star plays before the right one and after the left one, so the stars run in
        // sequence. Left runs from 500 to 700 ms, middle from 700 to 900 ms, and right from 900 to
        // 1100 ms.
        animatorSet.play(createStarAnimation(starMiddle)).before(createStarAnimation(starRight))
                .after(createStarAnimation(starLeft));
        animatorSet.start();
    }
}
