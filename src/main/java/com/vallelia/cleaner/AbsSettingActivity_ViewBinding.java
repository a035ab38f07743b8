/*
 * Binds the toolbar and the settings RecyclerView of AbsSettingActivity when constructed, and
 * clears them in unbind. A missing or wrongly typed view makes the constructor throw.
 */
package com.vallelia.cleaner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uu.wifi.assistant.R;

public class AbsSettingActivity_ViewBinding implements Unbinder {
  private AbsSettingActivity target;

  @UiThread
  public AbsSettingActivity_ViewBinding(AbsSettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    target.settingRv = Utils.findRequiredViewAsType(source, R.id.setting_rv, StringDecryptor.decrypt(""), RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsSettingActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.toolbar = null;
    target.settingRv = null;
  }
}
