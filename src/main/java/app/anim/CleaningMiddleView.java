/*
 * Shows the middle "cleaning" screen: it makes the given view visible, reports a tracking event,
 * hides the star wrapper, sets the description text, then starts an animator set after a delay.
 * The picture's two animators and the description's animator run together, with overshoot on the
 * picture. The star wrapper animator is cloned from the description animator and starts after
 * them, revealing the wrapper when it begins. Each showContent call reassigns pictureView and
 * descView, and the start listeners read them.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import dl.event.EventTracker;

public class CleaningMiddleView extends ResultPage {

	public CleaningMiddleView(Context context) {
		super(context);
	}

	private AppCompatImageView pictureView;
	private TextView descView;

	@SuppressLint("")
	@Override
	protected void showContent(View view, Object extraData, boolean noClean) {
		view.setVisibility(View.VISIBLE);
		EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		pictureView = view.findViewById(R.id.cleaning_middle_pic);
		descView = view.findViewById(R.id.cleaning_middle_desc);
		final FrameLayout starWrapper = view.findViewById(R.id.fl_star_wrapper);
		// Hidden here and made visible again only by starWrapperAnim's start listener, so it
		// appears after the first group of animations.
		starWrapper.setVisibility(View.GONE);
		descView.setText(StringDecryptor.decrypt(""));

		// Used for every animator and again as the set's start delay. With these values the first
		// group runs from 500 to 1000 ms after the call, and the star wrapper runs from 1000 to
		// 1500 ms.
		final long animDuration = 500;

		ObjectAnimator imageScaleXAnim = ObjectAnimator.ofFloat(pictureView, StringDecryptor.decrypt(""), 0, 1);
		ObjectAnimator imageScaleYAnim = ObjectAnimator.ofFloat(pictureView, StringDecryptor.decrypt(""), 0, 1);
		imageScaleXAnim.setDuration(animDuration);
		imageScaleYAnim.setDuration(animDuration);
		// OvershootInterpolator carries the value past 1 before it settles back on 1.
		imageScaleXAnim.setInterpolator(new OvershootInterpolator());
		imageScaleYAnim.setInterpolator(new OvershootInterpolator());

		ObjectAnimator cleaningMiddleDescAnim = ObjectAnimator.ofFloat(descView, StringDecryptor.decrypt(""), 0, 1);
		cleaningMiddleDescAnim.setDuration(animDuration);
		cleaningMiddleDescAnim.setTarget(descView);

		// Cloned before any listener is added to cleaningMiddleDescAnim, so the clone gets only
		// its duration, property and values. It still targets descView until the next line
		// retargets it.
		ObjectAnimator starWrapperAnim = cleaningMiddleDescAnim.clone();
		starWrapperAnim.setTarget(starWrapper);
		starWrapperAnim.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				if (starWrapper != null) {
					starWrapper.setVisibility(View.VISIBLE);
				}
			}
		});

		imageScaleXAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				if (pictureView == null) return;
				view.setVisibility(View.VISIBLE);
				pictureView.setVisibility(View.VISIBLE);
			}
		});

		cleaningMiddleDescAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				if (descView == null) return;
				descView.setVisibility(View.VISIBLE);
			}
		});

		AnimatorSet cleaningAnimatorSet = new AnimatorSet();
		// before() is relative to the play() animator, so starWrapperAnim starts when
		// imageScaleXAnim ends. All three share 500 ms, so that is also the end of the first
		// group.
		cleaningAnimatorSet.play(imageScaleXAnim).with(imageScaleYAnim).with(cleaningMiddleDescAnim).before(starWrapperAnim);
		cleaningAnimatorSet.setStartDelay(animDuration);
		cleaningAnimatorSet.start();
	}
}
