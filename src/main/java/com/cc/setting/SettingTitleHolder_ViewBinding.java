/*
 * Looks up the title text view by id in the source view, stores it on a SettingTitleHolder, and
 * clears it again on unbind. The required lookup fails if the row layout lacks that id. unbind
 * throws if the binding was already released.
 */
package com.cc.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelia.cleaner.R;
import com.vallelia.cleaner.StringDecryptor;

public class SettingTitleHolder_ViewBinding implements Unbinder {
  private SettingTitleHolder target;

  @UiThread
  public SettingTitleHolder_ViewBinding(SettingTitleHolder target, View source) {
    this.target = target;

    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, StringDecryptor.decrypt(""), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.itemTitleTv = null;
  }
}
