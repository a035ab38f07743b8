/*
 * Plays a charging animation: one image cycles steadily, a light image pulses, and a water-level
 * view fills once from 0 to 1. initData builds the animators against the views that bindViews
 * looked up, loadData starts them together, and release cancels all three.
 */
package dl.circle.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.wx.widget.view.WaterLevelView;

import app.ui.base.LayoutHolder;

public class BatteryCircleView extends LayoutHolder {

    private ImageView ringView;
    private ImageView lightView;
    private WaterLevelView waterLevelView;
    private ObjectAnimator ringAnimator;
    private ObjectAnimator lightAnimator;
    private ValueAnimator progressAnimator;

    public BatteryCircleView(Context context) {
        super(context);
    }

    @Override
    protected void initData(View convertView) {
        // Swings between 1 and 0.6 every 200 ms and reverses, so the light fades and brightens
        // back without a jump.
        lightAnimator = ObjectAnimator.ofFloat(lightView, StringDecryptor.decrypt(""), 1f, 0.6f);
        lightAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        lightAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        lightAnimator.setDuration(200);

        // The linear interpolator keeps the rate steady, so there is no slowdown at the seam where
        // each 500 ms cycle restarts from 0.
        ringAnimator = ObjectAnimator.ofFloat(ringView, StringDecryptor.decrypt(""), 0, 360);
        ringAnimator.setDuration(500);
        ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        ringAnimator.setRepeatMode(ObjectAnimator.RESTART);

        // Runs once and does not repeat: after a 500 ms delay the progress goes from 0 to 1 over
        // 2000 ms. The default interpolator eases in and out, so the level rises slowly at first
        // and at the end, and finishes at exactly 1.
        progressAnimator = ValueAnimator.ofFloat(0, 1);
        progressAnimator.setDuration(2000);
        progressAnimator.setStartDelay(500);
        progressAnimator.addUpdateListener(valueAnimator -> {
            waterLevelView.setProgress((Float) valueAnimator.getAnimatedValue());
        });
    }

    @Override
    protected void bindViews(View convertView) {
        ringView = convertView.findViewById(R.id.iv_ring);
        lightView = convertView.findViewById(R.id.iv_light);
        waterLevelView = convertView.findViewById(R.id.water_level);
    }

    @Override
    public void loadData() {
        ringAnimator.start();
        lightAnimator.start();
        progressAnimator.start();
    }

    @Override
    public void release() {
        // Cancelling the progress animator stops the fill at whatever level it has reached.
        ringAnimator.cancel();
        lightAnimator.cancel();
        progressAnimator.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_in_circle_battery;
    }

}
