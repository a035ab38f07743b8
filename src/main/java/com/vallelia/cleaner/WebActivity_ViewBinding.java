/*
 * Binds WebActivity's views. The constructor looks up each view by id in the given root and
 * assigns it to the activity's field, and unbind clears those fields. The Utils lookups throw when
 * a view is missing, using the StringDecryptor text as the description.
 */
package com.vallelia.cleaner;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wx.widget.webview.DWebview;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity activity;

  @UiThread
  public WebActivity_ViewBinding(WebActivity activity, View view) {
    this.activity = activity;

    // Each lookup fails immediately if the id is absent or the view has a different type.
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    activity.webView = Utils.findRequiredViewAsType(view, R.id.web_view, StringDecryptor.decrypt(""), DWebview.class);
    activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, StringDecryptor.decrypt(""), ProgressBar.class);
    activity.hideView = Utils.findRequiredView(view, R.id.v_hide, StringDecryptor.decrypt(""));
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity activity = this.activity;
    if (activity == null) {
      // A second unbind reaches this throw, because the first one set the activity reference to
      // null.
      throw new IllegalStateException(StringDecryptor.decrypt(""));
    }
    this.activity = null;

    activity.toolbar = null;
    activity.webView = null;
    activity.progressBar = null;
    activity.hideView = null;
  }
}
