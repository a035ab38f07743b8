/*
 * Plays the middle animation of a result page each time showContent is called. It shows the page,
 * sends tracking events and hides the star wrapper. After a 500 ms delay it grows the picture with
 * an overshoot while fading in the description, and only then fades in the star wrapper. The
 * picture and description are made visible from their animators' start callbacks, so they keep
 * their layout visibility until the delayed set reaches them.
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

public class CleanMiddleAnim extends ResultPage {
    /**
     * Both fields are looked up again on every showContent call, and the start listeners below
     * read these fields rather than locals.
     */
    private TextView descView;
    private AppCompatImageView picView;

    public CleanMiddleAnim(Context context) {
        super(context);
    }

    @Override
    protected void showContent(View pageView, Object o, boolean isHighMemoryDevice) {
        pageView.setVisibility(View.VISIBLE);
        EventTracker.track(StringDecryptor.decrypt(""));
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        picView = pageView.findViewById(R.id.cleaning_middle_pic);
        descView = pageView.findViewById(R.id.cleaning_middle_desc);
        FrameLayout flStar = pageView.findViewById(R.id.fl_star_wrapper);
        // The wrapper is kept out of view here so it only appears once its own fade starts, after
        // the picture and description have finished.
        flStar.setVisibility(View.GONE);
        // The same value is each animator's length and the set's start delay, so changing it
        // changes both the wait and the speed.
        long duration = 500;

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(picView, StringDecryptor.decrypt(""), 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(picView, StringDecryptor.decrypt(""), 0f, 1f);
        scaleX.setDuration(duration);
        scaleY.setDuration(duration);
        scaleX.setInterpolator(new OvershootInterpolator());
        scaleY.setInterpolator(new OvershootInterpolator());

        ObjectAnimator alpha = ObjectAnimator.ofFloat(descView, StringDecryptor.decrypt(""), 0f, 1f);
        alpha.setDuration(duration);
        alpha.setTarget(descView);

        // The clone is taken before alpha gets its listener, and Animator.clone copies the
        // listener list, so cloning later would also hand the wrapper fade the description's
        // visibility callback; the clone keeps the 500 ms length and the 0 to 1 values.
        ObjectAnimator flStartAlpha = alpha.clone();
        flStartAlpha.setTarget(flStar);
        flStartAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if(flStar != null){
                    flStar.setVisibility(View.VISIBLE);
                }
            }
        });

        scaleX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The page is made visible again when the picture starts growing, 500 ms after it
                // was first shown.
                if (picView == null) return;

                pageView.setVisibility(View.VISIBLE);
                picView.setVisibility(View.VISIBLE);

            }
        });
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (descView == null) return;
                descView.setVisibility(View.VISIBLE);
            }
        });
        AnimatorSet as = new AnimatorSet();
        // The picture's two animators and the description fade start together, and the wrapper
        // fade starts when scaleX ends: with equal lengths that is 500 ms into the set, or 1000 ms
        // after start() once the delay is counted.
        as.play(scaleX).with(scaleY).with(alpha).before(flStartAlpha);
        as.setStartDelay(duration);
        as.start();
    }
}
