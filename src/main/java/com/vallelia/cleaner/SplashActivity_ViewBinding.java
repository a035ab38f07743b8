/*
 * Fills SplashActivity's view fields from the root view and routes clicks on the term, privacy and
 * start views to its onClick. Each clickable view is kept in its own field so unbind can remove
 * its listener. Unbind then nulls every bound field and the target, so a second unbind throws
 * IllegalStateException. Butter Knife's DebouncingOnClickListener wraps each click so that quick
 * repeated taps are dropped.
 */
package com.vallelia.cleaner;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uu.wifi.assistant.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept only so that unbind can detach the click listener set on this view.
   */
  private View viewTerm;

  private View viewPrivacy;

  private View viewStart;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once as a plain View, then cast for the field, so one
    // lookup serves both the field and the listener.
    View view;
    // Required lookups throw if the id is missing or of another type, naming the field with the
    // decrypted text.
    target.splashContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, StringDecryptor.decrypt(""), FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_term, StringDecryptor.decrypt(""));
    target.tvTerm = Utils.castView(view, R.id.tv_term, StringDecryptor.decrypt(""), TextView.class);
    viewTerm = view;
    // The listener forwards the clicked view, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, StringDecryptor.decrypt(""));
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, StringDecryptor.decrypt(""), TextView.class);
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, StringDecryptor.decrypt(""));
    target.btnStart = Utils.castView(view, R.id.btn_start, StringDecryptor.decrypt(""), Button.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llWrapper = Utils.findRequiredViewAsType(source, R.id.ll_text_wrapper, StringDecryptor.decrypt(""), LinearLayout.class);
    target.rlFirstWrapper = Utils.findRequiredViewAsType(source, R.id.rl_first_wrapper, StringDecryptor.decrypt(""), LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, StringDecryptor.decrypt(""), AppCompatImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, StringDecryptor.decrypt(""), AppCompatTextView.class);
    // Bound as a plain View with no cast, matching the field's declared type.
    target.skipView = Utils.findRequiredView(source, R.id.skip_tv, StringDecryptor.decrypt(""));
    target.tvDisagree = Utils.findRequiredViewAsType(source, R.id.tv_disagree, StringDecryptor.decrypt(""), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.splashContainer = null;
    target.tvTerm = null;
    target.tvPrivacy = null;
    target.btnStart = null;
    target.llWrapper = null;
    target.rlFirstWrapper = null;
    target.ivIcon = null;
    target.tvAppName = null;
    target.skipView = null;
    target.tvDisagree = null;

    // The listeners capture the target activity, so detaching them here releases it along with the
    // views.
    viewTerm.setOnClickListener(null);
    viewTerm = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
