/*
 * Plays a CPU-cooling animation: a floating-particle view, a one-shot colour change on the first
 * child of the circle root, a scanner that sweeps endlessly between the top and the target image,
 * and an ice image that fades in when startPulse is called. initData creates the fade animators,
 * starts the particles and the colour change, and posts the scan start to cpuBackView so it runs
 * after layout. loadData does nothing. release stops the particles and tears down the scan loop
 * and the ice animator.
 */
package dl.circle.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.wx.widget.view.floatview.FloatView;

import app.ui.base.LayoutHolder;

public class CpuCircleView extends LayoutHolder {
    AppCompatImageView targetView;
    FloatView floatView;
    private ImageView cpuBackView;
    private ImageView cpuIceView;
    private LinearLayout scanWrapper;
    private ImageView scanTopView;
    private ImageView scanBottomView;

    private AnimatorSet scanSet;
    private AnimatorSet fadeSet;
    private ObjectAnimator iceAnimator;
    private ObjectAnimator fadeAnimator;

    public CpuCircleView(Context context) {
        super(context);
    }

    /**
     * Has to run before startPulse, because iceAnimator is null until this creates it.
     */
    private void initFadeAnimators() {
        fadeAnimator = ObjectAnimator.ofFloat(null, StringDecryptor.decrypt(""), 0, 1);
        fadeAnimator.setDuration(1000);

        iceAnimator = ObjectAnimator.ofFloat(cpuIceView, StringDecryptor.decrypt(""), 0, 1);
        iceAnimator.setDuration(500);
        iceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Only reveals the ice image at the moment its fade starts, so it is not shown at
                // full value before the animation.
                if (cpuIceView != null) {
                    cpuIceView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // The two sets alternate: each one starts the other when it ends
    private void startScanAnimation() {
        // targetView.getTop() is read once, here, so the sweep distance stays fixed at the value
        // it had when the posted runnable ran, even if layout changes later.
        ObjectAnimator scanWrapperDown = ObjectAnimator.ofFloat(scanWrapper, StringDecryptor.decrypt(""), 0, targetView.getTop());
        scanWrapperDown.setDuration(1000);

        ObjectAnimator scanWrapperTopFade = ObjectAnimator.ofFloat(scanTopView, StringDecryptor.decrypt(""), 1, 0);
        scanWrapperTopFade.setDuration(200);

        ObjectAnimator scanWrapperUp = ObjectAnimator.ofFloat(scanWrapper, StringDecryptor.decrypt(""), targetView.getTop(), 0);
        scanWrapperUp.setDuration(1000);

        // clone copies the 200 ms duration and the 1-to-0 values, so only the target changes and
        // the bottom image fades the same way as the top one.
        ObjectAnimator scanWrapperBottomFade = scanWrapperTopFade.clone();
        scanWrapperBottomFade.setTarget(scanBottomView);

        scanSet = new AnimatorSet();
        // scanSet plays the upward sweep and then fades the bottom image, while fadeSet plays the
        // downward sweep and then fades the top image.
        scanSet.play(scanWrapperUp).before(scanWrapperBottomFade);

        fadeSet = new AnimatorSet();
        fadeSet.play(scanWrapperDown).before(scanWrapperTopFade);

        scanSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fadeSet.start();
            }
        });

        fadeSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Shows the bottom image again before the upward pass, since the end of the
                // previous scanSet faded it out.
                scanBottomView.setVisibility(View.VISIBLE);
                scanSet.start();
            }
        });

        // The loop begins with the downward sweep and never ends by itself; only removing the
        // listeners in release breaks it.
        fadeSet.start();
    }

    /**
     * Stops the particles and fades in the ice image. Callable only after initData, since
     * iceAnimator is created there.
     */
    public void startPulse() {
        floatView.stop();
        iceAnimator.start();
    }

    @Override
    protected void initData(View convertView) {
        initFadeAnimators();

        floatView.setScale(4);
        floatView.setSizeRange(4, 2);
        floatView.start();

        ViewGroup circleRootView = convertView.findViewById(R.id.circle_root_view);
        // The first child of the circle root is the view whose colour is animated below.
        View frameTimeView = circleRootView.getChildAt(0);

        // This colour animator is not stored in any field, so it runs once to its end and release
        // does not cancel it.
        ObjectAnimator.ofArgb(frameTimeView, StringDecryptor.decrypt(""), ContextCompat.getColor(context, R.color.color_orange_bg)
                , ContextCompat.getColor(context, R.color.colorPrimary)).start();

        // Posting defers the scan until after layout, when targetView.getTop() holds a real
        // position instead of 0.
        cpuBackView.post(() -> startScanAnimation());
    }

    @Override
    protected void bindViews(View convertView) {
        targetView = convertView.findViewById(R.id.iv_target);
        floatView = convertView.findViewById(R.id.circle_float_view);
        cpuBackView = convertView.findViewById(R.id.iv_cpu_back);
        ImageView cpuBorderView = convertView.findViewById(R.id.iv_cpu_border);
        cpuIceView = convertView.findViewById(R.id.iv_cpu_ice);
        scanBottomView = convertView.findViewById(R.id.iv_scan_bottom);
        scanTopView = convertView.findViewById(R.id.iv_scan_top);
        scanWrapper = convertView.findViewById(R.id.ll_scan_wrapper);
    }

    /**
     * Left empty because every animation here starts from initData or startPulse.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void release() {
        floatView.stop();
        // The sets are null if release runs before the posted scan start. Listeners are removed
        // before cancel because cancel fires onAnimationEnd, and that would start the other set
        // again.
        if (scanSet != null) {
            scanSet.removeAllListeners();
            scanSet.cancel();
        }

        if (fadeSet != null) {
            fadeSet.removeAllListeners();
            fadeSet.cancel();
        }

        if (iceAnimator != null) {
            iceAnimator.cancel();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_in_circle_cpu;
    }

}
