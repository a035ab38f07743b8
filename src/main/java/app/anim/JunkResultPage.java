/*
 * Plays the APK-clean done animation on a given view. It hides the star wrapper and sets the done
 * text. Then, after a half-second wait, it scales the middle picture up from nothing with an
 * overshoot while the text fades in.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.mf.mainfunctions.R;

/**
 * Done animation of the APK clean: the picture and the done text grow in, on the junk clean done view.
 */
public class JunkResultPage extends ResultPage {

    public JunkResultPage(Context context) {
        super(context);
    }

    /**
     * The data and isX86 arguments are not read here. All three animators run together for 500 ms
     * after a 500 ms delay, so the content starts to appear at about 0.5 s and settles by 1 s.
     */
    @Override
    protected void showContent(View view, Object data, boolean isX86) {
        view.setVisibility(View.VISIBLE);
        AppCompatImageView middleImage = view.findViewById(R.id.cleaning_middle_pic);
        TextView middleDesc = view.findViewById(R.id.cleaning_middle_desc);
        FrameLayout starWrapper = view.findViewById(R.id.fl_star_wrapper);
        // This page shows the picture in place of the stars, so the star area is taken out of the
        // layout.
        starWrapper.setVisibility(View.GONE);
        middleDesc.setText(R.string.done_apk_clean);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(middleImage, View.SCALE_X, 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(middleImage, View.SCALE_Y, 0, 1);
        scaleX.setInterpolator(new OvershootInterpolator());
        scaleY.setInterpolator(new OvershootInterpolator());
        ObjectAnimator descAlpha = ObjectAnimator.ofFloat(middleDesc, View.ALPHA, 0, 1);

        // Both views are made visible only when the delayed scale begins. If the layout starts
        // them hidden, nothing shows during the 500 ms wait.
        scaleX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                middleImage.setVisibility(View.VISIBLE);
                middleDesc.setVisibility(View.VISIBLE);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // A duration set on the AnimatorSet overrides the duration of each child animator, so all
        // three last 500 ms.
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(500);
        animatorSet.play(scaleX).with(scaleY).with(descAlpha);
        animatorSet.start();
    }
}
