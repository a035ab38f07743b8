/*
 * Fills SettingChildActivity's toolbar and RecyclerView fields from the given root view. On unbind
 * it nulls both fields and drops its target reference, so a second unbind throws
 * IllegalStateException.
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

public class SettingChildActivity_ViewBinding implements Unbinder {
  private SettingChildActivity target;

  @UiThread
  public SettingChildActivity_ViewBinding(SettingChildActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type; the decrypted text
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, StringDecryptor.decrypt(""), RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingChildActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
