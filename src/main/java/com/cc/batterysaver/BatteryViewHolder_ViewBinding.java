/*
 * Connects BatteryViewHolder's fields to the views in its inflated row and routes taps on the
 * battery view to its onClick. The constructor fills each field from a required view and throws if
 * one is missing or of the wrong type. It also keeps the battery view so unbind can remove that
 * view's listener, and unbind then clears every field.
 */
package com.cc.batterysaver;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cc.widget.BatteryView;
import com.vallelia.cleaner.StringDecryptor;

public class BatteryViewHolder_ViewBinding implements Unbinder {
  private BatteryViewHolder target;

  private View viewBattery;

  @UiThread
  public BatteryViewHolder_ViewBinding(final BatteryViewHolder target, View source) {
    this.target = target;

    View view;
    target.leftTime = Utils.findRequiredViewAsType(source, R.id.txt_hour_left, StringDecryptor.decrypt(""), TextView.class);
    target.leftTimeSummary = Utils.findRequiredViewAsType(source, R.id.summary_hour_left, StringDecryptor.decrypt(""), TextView.class);
    // Found as a plain View first because it serves both as the cast field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.battery, StringDecryptor.decrypt(""));
    target.batteryView = Utils.castView(view, R.id.battery, StringDecryptor.decrypt(""), BatteryView.class);
    viewBattery = view;
    // ButterKnife's debouncing listener drops taps that arrive too soon after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.batteryCharging = Utils.findRequiredViewAsType(source, R.id.charging, StringDecryptor.decrypt(""), AppCompatImageView.class);
    target.batteryPercent = Utils.findRequiredViewAsType(source, R.id.txt_battery_percent, StringDecryptor.decrypt(""), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.leftTime = null;
    target.leftTimeSummary = null;
    target.batteryView = null;
    target.batteryCharging = null;
    target.batteryPercent = null;

    viewBattery.setOnClickListener(null);
    viewBattery = null;
  }
}
