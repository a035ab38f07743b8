/*
 * Wires a CustomMainFragment to the views of an inflated layout: the constructor looks up each
 * required view by id, stores it in the fragment's fields, and attaches click listeners that
 * forward to the fragment's onClick. Nine of the clicked views are also kept in this object's own
 * fields, because unbind needs them to detach their listeners. The constructor and unbind are
 * meant to run as a pair. After unbind has cleared target, a second unbind call throws
 * IllegalStateException.
 */
package com.vallelia.cleaner.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cc.widget.CustomViewPager;
import com.vallelia.cleaner.StringDecryptor;
import com.uu.wifi.assistant.R;
import com.wx.widget.view.ColorChangeBackground;

/**
 * Holds the bound fragment and the clickable views from construction until unbind clears them.
 */
public class CustomMainFragment_ViewBinding implements Unbinder {
  private CustomMainFragment target;

  /**
   * Each clickable view's field exists only so unbind can remove its listener, since some of these
   * views are never stored on the target.
   */
  private View rlNotifyView;

  private View rlWeatherView;

  private View phoneBoostCard;

  private View batterySaverCard;

  private View cpuCoolerCard;

  private View recommendCard;

  private View locationCard;

  private View notifyEntryCard;

  private View settingButton;

  /**
   * Must run on the UI thread, after the layout under source has been inflated. Each
   * Utils.findRequired* call throws instead of returning null when the id is absent or the view
   * has the wrong type, so a layout change fails here rather than later in the fragment.
   */
  @UiThread
  public CustomMainFragment_ViewBinding(CustomMainFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    target.phoneBoostTips = Utils.findRequiredViewAsType(source, R.id.tv_phone_boost, StringDecryptor.decrypt(""), TextView.class);
    target.batterySaverTips = Utils.findRequiredViewAsType(source, R.id.tv_battery_saver, StringDecryptor.decrypt(""), TextView.class);
    target.cpuCoolerTips = Utils.findRequiredViewAsType(source, R.id.tv_cpu_cooler, StringDecryptor.decrypt(""), TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, StringDecryptor.decrypt(""), CustomViewPager.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, StringDecryptor.decrypt(""), LinearLayout.class);
    target.llWrapper = Utils.findRequiredViewAsType(source, R.id.ll_wrapper, StringDecryptor.decrypt(""), LinearLayout.class);
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, StringDecryptor.decrypt(""), TextView.class);
    target.redDot = Utils.findRequiredView(source, R.id.view_red_dot, StringDecryptor.decrypt(""));
    // The view is fetched once as a plain View and then cast. That way one reference serves both
    // the typed target field and the untyped field used for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_notify, StringDecryptor.decrypt(""));
    target.rlNotify = Utils.castView(view, R.id.rl_notify, StringDecryptor.decrypt(""), RelativeLayout.class);
    rlNotifyView = view;
    // The debouncing listener filters rapid repeat clicks before doClick runs. Every clickable
    // view funnels into the same target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, StringDecryptor.decrypt(""), RelativeLayout.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, StringDecryptor.decrypt(""), AppCompatImageView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, StringDecryptor.decrypt(""), TextView.class);
    target.tvRecommendPop = Utils.findRequiredViewAsType(source, R.id.tv_recommend_pop, StringDecryptor.decrypt(""), AppCompatTextView.class);
    target.tvBigTemp = Utils.findRequiredViewAsType(source, R.id.tv_big_temp, StringDecryptor.decrypt(""), TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weather, StringDecryptor.decrypt(""));
    target.rlWeather = Utils.castView(view, R.id.rl_weather, StringDecryptor.decrypt(""), RelativeLayout.class);
    rlWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLocationBig = Utils.findRequiredViewAsType(source, R.id.tv_location_big, StringDecryptor.decrypt(""), TextView.class);
    target.ivWeatherBig = Utils.findRequiredViewAsType(source, R.id.iv_weather_big, StringDecryptor.decrypt(""), ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, StringDecryptor.decrypt(""), ColorChangeBackground.class);
    target.ivNotifyOrWx = Utils.findRequiredViewAsType(source, R.id.icon_notify, StringDecryptor.decrypt(""), AppCompatImageView.class);
    target.txtNotifyOrWx = Utils.findRequiredViewAsType(source, R.id.txt_notify, StringDecryptor.decrypt(""), TextView.class);
    target.mBannerAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_banner_ad, StringDecryptor.decrypt(""), ViewGroup.class);
    // These card views get click handling only and are not exposed on the target, so this
    // binding's field is their sole stored reference.
    view = Utils.findRequiredView(source, R.id.ll_phone_boost, StringDecryptor.decrypt(""));
    phoneBoostCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_battery_saver, StringDecryptor.decrypt(""));
    batterySaverCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cpu_cooler, StringDecryptor.decrypt(""));
    cpuCoolerCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recommend, StringDecryptor.decrypt(""));
    recommendCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, StringDecryptor.decrypt(""));
    locationCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notify_entry, StringDecryptor.decrypt(""));
    notifyEntryCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The settings button is wired the same way as the cards. It is bound by the id action_setting
    // and shares the single onClick entry point.
    view = Utils.findRequiredView(source, R.id.action_setting, StringDecryptor.decrypt(""));
    settingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overrides must call super so the fields and listeners are released. Call unbind once, when the
   * fragment's view is torn down.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomMainFragment target = this.target;
    // A null target means unbind already ran or the binding was never completed, so a repeated
    // call fails loudly instead of silently passing.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    // The field is cleared before the views are released, so any later unbind call hits the check
    // above.
    this.target = null;

    // Nulling the fragment's view fields stops it from holding the old view hierarchy after its
    // view is destroyed.
    target.toolbar = null;
    target.phoneBoostTips = null;
    target.batterySaverTips = null;
    target.cpuCoolerTips = null;
    target.viewPager = null;
    target.llIndicator = null;
    target.llWrapper = null;
    target.tvNotify = null;
    target.redDot = null;
    target.rlNotify = null;
    target.rlRecommend = null;
    target.ivRecommend = null;
    target.tvRecommend = null;
    target.tvRecommendPop = null;
    target.tvBigTemp = null;
    target.rlWeather = null;
    target.tvLocationBig = null;
    target.ivWeatherBig = null;
    target.background = null;
    target.ivNotifyOrWx = null;
    target.txtNotifyOrWx = null;
    target.mBannerAdContainer = null;

    // The listeners capture target, so removing them drops that last reference from the views back
    // to the fragment.
    rlNotifyView.setOnClickListener(null);
    rlNotifyView = null;
    rlWeatherView.setOnClickListener(null);
    rlWeatherView = null;
    phoneBoostCard.setOnClickListener(null);
    phoneBoostCard = null;
    batterySaverCard.setOnClickListener(null);
    batterySaverCard = null;
    cpuCoolerCard.setOnClickListener(null);
    cpuCoolerCard = null;
    recommendCard.setOnClickListener(null);
    recommendCard = null;
    locationCard.setOnClickListener(null);
    locationCard = null;
    notifyEntryCard.setOnClickListener(null);
    notifyEntryCard = null;
    settingButton.setOnClickListener(null);
    settingButton = null;
  }
}
