/*
 * Looks up the views for PhoneBoostViewHolder: the constructor fills its four annotated fields
 * from the row view, and unbind clears them so the holder stops referring to those views. Each
 * binding may be unbound once; a second call finds target null and throws IllegalStateException.
 */
package com.cc.boost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelia.cleaner.StringDecryptor;

public class PhoneBoostViewHolder_ViewBinding implements Unbinder {
    private PhoneBoostViewHolder target;

    @UiThread
    public PhoneBoostViewHolder_ViewBinding(PhoneBoostViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class, so a mismatched layout fails here at bind time rather than later with a
        // null field.
        target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, StringDecryptor.decrypt(""), ImageView.class);
        target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, StringDecryptor.decrypt(""), TextView.class);
        target.mAppSize = Utils.findRequiredViewAsType(source, R.id.app_size, StringDecryptor.decrypt(""), TextView.class);
        target.mAppCheck = Utils.findRequiredViewAsType(source, R.id.app_check, StringDecryptor.decrypt(""), AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneBoostViewHolder target = this.target;
        if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
        // Clearing target before the fields is what makes a repeated unbind throw.
        this.target = null;

        target.mAppIcon = null;
        target.mAppName = null;
        target.mAppSize = null;
        target.mAppCheck = null;
    }
}
