/*
 * Runs the looping rocket animation inside a circle: the rocket container oscillates, the rocket's
 * top and bottom images pulse in scale, and two streak lines slide down past it. initData builds
 * every animator against the views that bindViews looked up, so bindViews has to have filled those
 * fields first. loadData starts all five animations and release cancels them. The container's
 * oscillation is already started in initData, and loadData starts it again.
 */
package dl.circle.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.common.util.AnimatorUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;

import app.ui.base.LayoutHolder;

public class AutoBoostCircleView extends LayoutHolder {

    private ImageView rocketTopView;
    private ImageView rocketBottomView;
    private RelativeLayout rocketLayout;
    private View line1;
    private View line2;
    private ObjectAnimator line1Animator;
    private ObjectAnimator line2Animator;
    private ObjectAnimator rocketTopAnimator;
    /**
     * Groups the two scale animators on the bottom image, so a single start or cancel drives both.
     */
    private AnimatorSet rocketScaleSet;
    private ObjectAnimator rocketLayoutAnimator;

    public AutoBoostCircleView(Context context) {
        super(context);
    }

    // Line stays hidden until its animation actually starts
    private ObjectAnimator createLineAnimator(View line) {
        // The listener below makes the line visible again. For line2 this keeps it hidden through
        // its 500 ms start delay instead of leaving it frozen at its first position.
        line.setVisibility(View.GONE);
        // Moves from -50 to 200 pixels over 1000 ms, and RESTART makes the line jump back to -50
        // on each cycle instead of sliding back up.
        ObjectAnimator animator = ObjectAnimator.ofFloat(line, View.TRANSLATION_Y, -50, 200);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                line.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    @Override
    protected void initData(View convertView) {
        rocketLayoutAnimator = AnimatorUtils.createOscillateAnimator(rocketLayout, -6, 0, -6);
        rocketLayoutAnimator.start();

        // Scales between 1 and 0.9 every 50 ms, and REVERSE makes it ease back to 1 instead of
        // snapping, which gives a fast shake.
        rocketTopAnimator = ObjectAnimator.ofFloat(rocketTopView, StringDecryptor.decrypt("IANJLBQ="), 1, 0.9f);
        rocketTopAnimator.setDuration(50);
        rocketTopAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rocketTopAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator bottomX = ObjectAnimator.ofFloat(rocketBottomView, StringDecryptor.decrypt("IANJLBQ="), 1, 0.9f);
        bottomX.setDuration(50);
        bottomX.setRepeatMode(ObjectAnimator.REVERSE);
        bottomX.setRepeatCount(ObjectAnimator.INFINITE);

        // This one uses RESTART, unlike bottomX, so every 50 ms it jumps from 0.95 back to 1.
        ObjectAnimator bottomY = ObjectAnimator.ofFloat(rocketBottomView, StringDecryptor.decrypt("MgxYKBAu"), 1, 0.95f);
        bottomY.setDuration(50);
        bottomY.setRepeatMode(ObjectAnimator.RESTART);
        bottomY.setRepeatCount(ObjectAnimator.INFINITE);

        rocketScaleSet = new AnimatorSet();
        rocketScaleSet.play(bottomX).with(bottomY);

        line1Animator = createLineAnimator(line1);

        line2Animator = createLineAnimator(line2);
        // The 500 ms delay is half of the 1000 ms period, so the two lines stay half a cycle apart
        // and one streak is always partway down.
        line2Animator.setStartDelay(500);

    }

    @Override
    protected void bindViews(View convertView) {
        rocketLayout = convertView.findViewById(R.id.rl_rocket);
        rocketTopView = convertView.findViewById(R.id.iv_rocket_top);
        rocketBottomView = convertView.findViewById(R.id.iv_rocket_bottom);
        line1 = convertView.findViewById(R.id.line1);
        line2 = convertView.findViewById(R.id.line2);
    }

    @Override
    public void release() {
        // Every animator here repeats forever, so each has to be cancelled here or it keeps
        // running after the view is released.
        rocketTopAnimator.cancel();
        rocketScaleSet.cancel();
        rocketLayoutAnimator.cancel();
        line1Animator.cancel();
        line2Animator.cancel();
    }

    @Override
    public void loadData() {
        rocketTopAnimator.start();
        rocketScaleSet.start();
        rocketLayoutAnimator.start();
        line1Animator.start();
        line2Animator.start();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_in_circle_auto_boost;
    }

}
