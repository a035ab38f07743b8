/*
 * Plays a junk-cleaning animation: a ripple view draws white outline rings while a fan image spins
 * up. initData configures the ripple and builds two rotation animators for the fan, loadData
 * starts the ripple and both animators, and release resets the ripple and cancels the animators.
 */
package dl.circle.anim;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.app.common.util.DensityUtils;
import com.n.notify.R;
import com.wx.widget.view.WaveView;

import app.ui.base.LayoutHolder;

public class JunkCleanCircleView extends LayoutHolder {


    private ImageView fanView;
    private WaveView rippleView;
    private ObjectAnimator fanAnimator;
    private ObjectAnimator fanReverseAnimator;

    public JunkCleanCircleView(Context context) {
        super(context);
    }

    @Override
    protected void initData(View convertView) {
        // The rings are drawn as white strokes with the centre hidden, and their initial radius of
        // 34 dp is converted to pixels for the current screen density.
        rippleView.setMaxToMin(true);
        rippleView.setStyle(Paint.Style.STROKE);
        rippleView.setColor(Color.WHITE);
        rippleView.setDuration(1000);
        rippleView.setCenterVisible(false);
        rippleView.setInterpolator(new AccelerateInterpolator());
        rippleView.setInitialRadius(DensityUtils.dp2px(context, 34));
        rippleView.setSpeed(500);

        // -18000 degrees is 50 full turns, made over 10000 ms after a 500 ms delay. With an
        // accelerating interpolator the fan starts slowly and spins fastest at the end.
        fanAnimator = ObjectAnimator.ofFloat(fanView, View.ROTATION, 0, -18000);
        fanAnimator.setStartDelay(500);
        fanAnimator.setDuration(10000);
        fanAnimator.setInterpolator(new AccelerateInterpolator());

        // Identical to fanAnimator except that it turns the opposite way, through +18000 degrees,
        // on the same rotation property of the same view.
        fanReverseAnimator = ObjectAnimator.ofFloat(fanView, View.ROTATION, 0, 18000);
        fanReverseAnimator.setStartDelay(500);
        fanReverseAnimator.setDuration(10000);
        fanReverseAnimator.setInterpolator(new AccelerateInterpolator());

    }

    @Override
    protected void bindViews(View convertView) {
        rippleView = convertView.findViewById(R.id.ripple_view);
        fanView = convertView.findViewById(R.id.iv_fan);
        ImageView ringView = convertView.findViewById(R.id.iv_ring);
    }

    @Override
    public void loadData() {
        rippleView.start();
        fanReverseAnimator.start();
        fanAnimator.start();
    }

    @Override
    public void release() {
        // Both rotations are finite, but cancelling them stops the fan at once when the view is
        // released.
        rippleView.reset();
        fanAnimator.cancel();
        fanReverseAnimator.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_in_circle_junk_clean;
    }

}
