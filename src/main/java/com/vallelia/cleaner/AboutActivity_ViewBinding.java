/*
 * Binds AboutActivity's views for ButterKnife. The constructor looks up the toolbar and container
 * in the source view and gives the two link views debounced click listeners that forward to
 * target.onClick. unbind reverses all of this. The two link views are kept only so unbind can
 * detach their listeners.
 */
package com.vallelia.cleaner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uu.wifi.assistant.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View firstClickView;
    private View secondClickView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is missing or the view has another type, and
        // uses the decrypted text to describe the field in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
        target.mContainer = Utils.findRequiredViewAsType(source, 2131230799,
                StringDecryptor.decrypt(""), ViewGroup.class);

        View view;
        view = Utils.findRequiredView(source, 2131232856, StringDecryptor.decrypt(""));
        firstClickView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap opens
        // WebActivity once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, 2131232868, StringDecryptor.decrypt(""));
        secondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second call finds target already null and throws, so each binding may be unbound only
        // once.
        if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
        this.target = null;

        target.toolbar = null;
        target.mContainer = null;

        // Clearing the listeners releases the anonymous classes that capture target, so the
        // activity can be garbage collected.
        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
    }
}
