/*
 * Connects the five view fields of DrainingAppsItemViewHolder to their views by id and clears them
 * again on unbind. Each lookup throws if its view is missing or not of the expected type, so the
 * row layout must contain all five ids.
 */
package com.cc.batterysaver;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.vallelia.cleaner.StringDecryptor;

public class DrainingAppsItemViewHolder_ViewBinding implements Unbinder {
  private DrainingAppsItemViewHolder target;

  @UiThread
  public DrainingAppsItemViewHolder_ViewBinding(DrainingAppsItemViewHolder target, View source) {
    this.target = target;

    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.img_app_item, StringDecryptor.decrypt(""), ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.txt_app_item_name, StringDecryptor.decrypt(""), TextView.class);
    target.mAppPercent = Utils.findRequiredViewAsType(source, R.id.txt_app_item_percent, StringDecryptor.decrypt(""), TextView.class);
    target.mAppCheck = Utils.findRequiredViewAsType(source, R.id.cb_app_item, StringDecryptor.decrypt(""), AppCompatCheckBox.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, StringDecryptor.decrypt(""), RoundCornerProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrainingAppsItemViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mAppIcon = null;
    target.mAppName = null;
    target.mAppPercent = null;
    target.mAppCheck = null;
    target.progressBar = null;
  }
}
