/*
 * Plays the completion screen for a cleaning run. It shows the given view and records two tracker
 * events, the first with the current session id appended to its second argument. It then hides a
 * star wrapper and animates an image and a description together. The star wrapper is animated only
 * after those finish. The set waits 500 ms and its first animators run 500 ms, so the wrapper
 * stays gone for about one second after start.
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

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;

import dl.event.EventTracker;
import app.session.SessionHolder;

public class CleaningResultPage extends ResultPage {
    /**
     * Both fields are looked up again on each showContent call, and the start listeners read the
     * fields, so the listeners act on the views from the latest call.
     */
    private TextView middleDesc;
    private AppCompatImageView middleImage;

    public CleaningResultPage(Context context) {
        super(context);
    }

    @Override
    protected void showContent(View view, Object data, boolean isX86) {
        view.setVisibility(View.VISIBLE);
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + SessionHolder.getInstance().getSessionId());
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        middleImage = view.findViewById(R.id.cleaning_middle_pic);
        middleDesc = view.findViewById(R.id.cleaning_middle_desc);
        FrameLayout starFlLay = view.findViewById(R.id.fl_star_wrapper);
        // Hidden here so the wrapper stays out of sight until its own animator starts; that
        // animator's start listener makes it visible again.
        starFlLay.setVisibility(View.GONE);

//添加icon动画
        ObjectAnimator picAnimatorFirst =
                ObjectAnimator.ofFloat(middleImage, com.vallelia.cleaner.StringDecryptor.decrypt(""), 0, 1);
        // Both image animators use the same range 0 to 1, duration and overshoot curve, and the
        // set plays them together, so the two properties move in step on the image.
        ObjectAnimator picAnimatorSecond =
                ObjectAnimator.ofFloat(middleImage, StringDecryptor.decrypt(""), 0, 1);
        picAnimatorFirst.setDuration(500);
        picAnimatorSecond.setDuration(500);
        picAnimatorFirst.setInterpolator(new OvershootInterpolator());
        picAnimatorSecond.setInterpolator(new OvershootInterpolator());

        ObjectAnimator descAnimator = ObjectAnimator.ofFloat(middleDesc, com.vallelia.cleaner.StringDecryptor.decrypt(""), 0, 1);
        descAnimator.setDuration(500);
        descAnimator.setTarget(middleDesc);

        // same animation, replayed on the star wrapper afterwards
        ObjectAnimator starAnimator = descAnimator.clone();
        // The clone copies the property, the 0 to 1 range and the 500 ms duration. It does not get
        // the description's visibility listener, because that listener is added only after
        // cloning. This wrapper-specific listener is the one that shows the wrapper.
        starAnimator.setTarget(starFlLay);
        starAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (starFlLay != null) {
                    starFlLay.setVisibility(View.VISIBLE);
                }
            }
        });
        picAnimatorFirst.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                //avoid view null
                if (middleImage == null)
                    return;
                // The root is set visible again when the delayed set actually begins, so the image
                // shows inside a visible parent.
                view.setVisibility(View.VISIBLE);
                middleImage.setVisibility(View.VISIBLE);
            }
        });

        descAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (middleDesc == null)
                    return;
                middleDesc.setVisibility(View.VISIBLE);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // The two image animators and the description start together. The wrapper animator starts
        // when they end, about 1000 ms after start counting the 500 ms set delay.
        animatorSet.play(picAnimatorFirst).with(picAnimatorSecond).with(descAnimator).before(starAnimator);
        animatorSet.setStartDelay(500);
        animatorSet.start();
    }
}
