/*
 * Binds and releases the RecyclerView field of BatteryDrainingViewHolder. The constructor looks up
 * the required view by id and casts it to RecyclerView, and unbind clears the field again.
 */
package com.cc.batterysaver;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelia.cleaner.StringDecryptor;

public class BatteryDrainingViewHolder_ViewBinding implements Unbinder {
  private BatteryDrainingViewHolder target;

  @UiThread
  public BatteryDrainingViewHolder_ViewBinding(BatteryDrainingViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_draining_apps, StringDecryptor.decrypt(""), RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryDrainingViewHolder target = this.target;
    // After the first call target is null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.recyclerView = null;
  }
}
