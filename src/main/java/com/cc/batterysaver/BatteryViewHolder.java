/*
 * Shows the battery header: the charge percentage, a level drawing, a charging icon and an
 * estimated time left. While its view is attached, the holder is registered with EventDispatcher
 * and posts the current BatteryMonitor status. Each code 6 message that carries a payload redraws
 * the widgets through onReceiveEvent, and detaching unregisters the holder. The context saved in
 * the constructor feeds BatteryMonitor and PowerEstimator.
 */
package com.cc.batterysaver;

import android.content.Context;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.batterysaver.BatteryMonitor;
import com.app.batterysaver.BatteryStatus;
import com.app.batterysaver.PowerEstimator;
import com.app.batterysaver.TimeEstimator;
import com.cc.widget.BatteryView;
import com.vallelia.cleaner.StringDecryptor;

import dl.time.TimeFormatter;
import dl.event.EventDispatcher;
import dl.message.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatteryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = StringDecryptor.decrypt("");
    private static final boolean DEBUG = false;

    @BindView(R.id.txt_hour_left)
    public TextView leftTime;

    @BindView(R.id.summary_hour_left)
    public TextView leftTimeSummary;

    @BindView(R.id.battery)
    public BatteryView batteryView;

    @BindView(R.id.charging)
    public AppCompatImageView batteryCharging;

    @BindView(R.id.txt_battery_percent)
    public TextView batteryPercent;

    private Context context;

    public BatteryViewHolder(View itemView) {
        super(itemView);

        this.context = itemView.getContext();

        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.battery)
    public void onClick(View v) {

    }

    /**
     * Runs on the main thread, as the subscription asks, so touching views here is allowed;
     * messages with any other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        // 6: battery status changed, carries a BatteryStatus
        if (message.getCode() == 6) {
            Object o = message.getPayload();

            // A null payload leaves the widgets as they were, and a non-null payload must be a
            // BatteryStatus or the cast throws.
            if (o == null) return;

            BatteryStatus status = (BatteryStatus) o;

            int level = status.level;
            int scale = status.scale;
            int batteryStatus = status.status;
            int plugged = status.plugged;
            boolean charging = status.charging;

            // Float division keeps the fraction before scaling: level 45 of scale 100 gives 45,
            // and level 1 of scale 3 gives 33.33, which is cut to 33.
            int currentPercent = (int) (level * 1.0f / scale * 100);
            batteryPercent.setText(currentPercent + StringDecryptor.decrypt(""));
            batteryView.setLevelHeight(currentPercent);

            if (charging) {
                batteryView.applyEmptyColor();
            } else {
                batteryView.applyFillColor();
            }

            // Only the charging state shows the icon and a TimeEstimator figure. The four listed
            // states hide the icon and show the PowerEstimator time left, and any other status
            // value leaves both texts unchanged.
            if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                batteryCharging.setVisibility(View.VISIBLE);

                leftTimeSummary.setText(R.string.percent_charge_summary);
                long minutes = TimeEstimator.estimateRemaining(plugged, level, scale);
                // Minutes become milliseconds in long arithmetic, so 90 minutes is 5,400,000 ms.
                String formatString = TimeFormatter.formatDuration(minutes * 60l * 1000l);
                leftTime.setText(formatString);
            } else if (batteryStatus == BatteryManager.BATTERY_STATUS_DISCHARGING
                    || batteryStatus == BatteryManager.BATTERY_STATUS_FULL
                    || batteryStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING
                    || batteryStatus == BatteryManager.BATTERY_STATUS_UNKNOWN) {
                batteryCharging.setVisibility(View.GONE);

                leftTimeSummary.setText(R.string.available_left);
                long minutes = PowerEstimator.estimateTime(context, level, scale);
                String formatString = TimeFormatter.formatDuration(minutes * 60l * 1000l);
                leftTime.setText(formatString);
            }
        }
    }

    public void onViewAttachedToWindow() {
        // Registering before the post below lets this holder receive the status it sends right
        // after, so the header fills in as soon as it appears.
        EventDispatcher.register(this);

        BatteryMonitor batteryMonitor = BatteryMonitor.getInstance(context);

        EventDispatcher.post(new EventMessage(6, batteryMonitor.getStatus()));
    }

    public void onViewDetachedFromWindow() {
        EventDispatcher.unregister(this);
    }

    public void onBindViewHolder() {

    }
}
