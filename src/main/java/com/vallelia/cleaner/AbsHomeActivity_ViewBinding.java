/*
 * Binds five views of AbsHomeActivity into its fields by id when constructed, and sets the same
 * fields to null in unbind. Each lookup throws at once if its id is absent from the source view or
 * the view has another type, so the home layout must contain all five. No listeners are attached,
 * so unbind only clears fields.
 */
package com.vallelia.cleaner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cc.widget.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.uu.wifi.assistant.R;

public class AbsHomeActivity_ViewBinding implements Unbinder {
  private AbsHomeActivity target;

  @UiThread
  public AbsHomeActivity_ViewBinding(AbsHomeActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_home, StringDecryptor.decrypt(""), TabLayout.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, StringDecryptor.decrypt(""), CustomViewPager.class);
    target.flAdWrapper = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, StringDecryptor.decrypt(""), FrameLayout.class);
    target.tvPop = Utils.findRequiredViewAsType(source, 2131232801, StringDecryptor.decrypt(""), TextView.class);
    target.interAdContainer = Utils.findRequiredViewAsType(source, R.id.home_ad_container, StringDecryptor.decrypt(""), ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsHomeActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.tabLayout = null;
    target.vpHome = null;
    target.flAdWrapper = null;
    target.tvPop = null;
    target.interAdContainer = null;
  }
}
