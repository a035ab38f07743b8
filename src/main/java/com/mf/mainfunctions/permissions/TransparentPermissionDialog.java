/*
 * A dialog whose layout, theme, texts and click listeners are all given by resource and view ids
 * through the Builder. The Builder only records these settings. create() makes the dialog with the
 * theme, sets the layout, and then applies each stored text and listener to the view with that id.
 */
package com.mf.mainfunctions.permissions;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A dialog over a see-through screen that asks for a permission: its layout, texts and click
 * listeners are given by id through the {@link Builder}.
 */
public class TransparentPermissionDialog extends Dialog {

    public TransparentPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int styleResId;
        /**
         * Keyed by view id; setting the same id again replaces the earlier text or listener.
         */
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        private final SparseArray<View.OnClickListener> listeners = new SparseArray<>();

        /** {@code type} tells which prompt this is (the callers pass 100001); the dialog does not use it. */
        public Builder(Context context, int type) {
            this.context = context;
        }

        public Builder setLayout(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setStyle(int styleResId) {
            this.styleResId = styleResId;
            return this;
        }

        /**
         * Stored exactly like any other text, so a button id works here because Button is a
         * TextView.
         */
        public Builder setButtonText(int viewId, CharSequence text) {
            return setText(viewId, text);
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            listeners.put(viewId, listener);
            return this;
        }

        public TransparentPermissionDialog create() {
            // If setStyle was never called, the theme id is 0, which Dialog treats as the default
            // dialog theme.
            TransparentPermissionDialog dialog = new TransparentPermissionDialog(context, styleResId);
            // The layout must be set before the id lookups below, which search inside it.
            dialog.setContentView(layoutResId);
            // Each text id must name a TextView in the layout: a missing id fails with a
            // NullPointerException, and another view type fails with a ClassCastException.
            for (int i = 0; i < texts.size(); i++) {
                ((TextView) dialog.findViewById(texts.keyAt(i))).setText(texts.valueAt(i));
            }
            for (int i = 0; i < listeners.size(); i++) {
                // Each listener id must exist in the layout, or the lookup returns null and the
                // call fails.
                dialog.findViewById(listeners.keyAt(i)).setOnClickListener(listeners.valueAt(i));
            }
            return dialog;
        }
    }
}
