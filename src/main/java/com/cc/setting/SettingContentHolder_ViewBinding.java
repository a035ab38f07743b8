/*
 * Binds the four child views of a settings content row onto a SettingContentHolder's fields, and
 * clears them again. The constructor looks up each view by id in the given source view and stores
 * it on the target. unbind drops the target and nulls the same four fields. A binding can
 * therefore be released only once.
 */
package com.cc.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelia.cleaner.R;
import com.vallelia.cleaner.StringDecryptor;

public class SettingContentHolder_ViewBinding implements Unbinder {
  private SettingContentHolder target;

  @UiThread
  public SettingContentHolder_ViewBinding(SettingContentHolder target, View source) {
    this.target = target;

    target.itemContentTv = Utils.findRequiredViewAsType(source, R.id.item_content_tv, StringDecryptor.decrypt(""), TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, StringDecryptor.decrypt(""), Switch.class);
    target.itemContentLine = Utils.findRequiredView(source, R.id.item_content_line, StringDecryptor.decrypt(""));
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, StringDecryptor.decrypt(""), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingContentHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.itemContentTv = null;
    target.switchView = null;
    target.itemContentLine = null;
    target.tvVersionName = null;
  }
}
