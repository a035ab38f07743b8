/*
 * Plays the finishing animation of a junk-cleaning result page after sending three tracking
 * events. After a 500 ms delay the description and the done icon fade in together. When that pair
 * ends, three star images fade in at once to different final values. The description and icon are
 * made visible when their fade starts, and the stars are made visible when it ends.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;

import dl.event.EventTracker;

/**
 * @description 清理微信完成的动画
 */
public class WxJunkDoneAnim extends ResultPage {
    private AppCompatImageView doneIcon;
    private AppCompatTextView descView;

    public WxJunkDoneAnim(Context context) {
        super(context);
    }

    @Override
    protected void showContent(View pageView, Object o, boolean isHighMemoryDevice) {
        pageView.setVisibility(View.VISIBLE);
        EventTracker.track(StringDecryptor.decrypt(""));
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        EventTracker.track(StringDecryptor.decrypt(""));

        doneIcon = pageView.findViewById(R.id.app_wx_junk_done_iv);
        descView = pageView.findViewById(R.id.app_wx_junk_desc);
        AppCompatImageView star1 = pageView.findViewById(R.id.app_wx_junk_star1);
        AppCompatImageView star2 = pageView.findViewById(R.id.app_wx_junk_star2);
        AppCompatImageView star3 = pageView.findViewById(R.id.app_wx_junk_star3);

        // This fade runs from 0 to 1 over 500 ms and is the template that the done icon and first
        // star clone.
        ObjectAnimator alphaDesc = ObjectAnimator.ofFloat(descView, StringDecryptor.decrypt(""), 0f, 1f);
        long duration = 500;
        alphaDesc.setDuration(duration);
        alphaDesc.setTarget(descView);

        ObjectAnimator alphaDone = alphaDesc.clone();
        alphaDone.setTarget(doneIcon);
        // Cloned from alphaDesc, which never gets a listener, so this star's fade carries no
        // visibility callbacks.
        ObjectAnimator alphaStar1 = alphaDesc.clone();
        alphaStar1.setTarget(star1);

        // The second and third stars stop at 0.8 and 0.5 instead of 1, so they end up fainter than
        // the first.
        ObjectAnimator alphaStar2 = ObjectAnimator.ofFloat(star2, StringDecryptor.decrypt(""), 0f, 0.8f);
        alphaStar2.setDuration(duration);
        alphaStar2.setTarget(star2);

        ObjectAnimator alphaStar3 = ObjectAnimator.ofFloat(star3, StringDecryptor.decrypt(""), 0f, 0.5f);
        alphaStar3.setDuration(duration);
        alphaStar3.setTarget(star3);

        // The listener is on alphaDone only, so visibility follows that animator: both views show
        // at 500 ms after start() and all stars at about 1000 ms.
        alphaDone.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                star1.setVisibility(View.VISIBLE);
                star2.setVisibility(View.VISIBLE);
                star3.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                descView.setVisibility(View.VISIBLE);
                doneIcon.setVisibility(View.VISIBLE);
            }
        });


        AnimatorSet as = new AnimatorSet();
        // Every before() is relative to alphaDesc, so the three star fades start together once
        // alphaDesc ends, not one after another.
        as.play(alphaDesc).with(alphaDone).before(alphaStar1).before(alphaStar2).before(alphaStar3);
        as.setStartDelay(duration);
        as.start();
    }
}
