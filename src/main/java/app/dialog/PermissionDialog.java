/*
 * Permission-request dialog whose content depends on an integer type chosen before it is first
 * shown. onCreate inflates one layout and, based on type, hides or shows its sections and fills
 * their text. Types 0 and 1 show a location section, type 2 hides it, and any other value shows a
 * title, message and icon taken from fields. Each of the two buttons calls its optional
 * ClickListener and then dismisses the dialog. Setters return this, so configuration is chained
 * before show().
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.cleaner.StringDecryptor;
import com.wx.widget.R;

import dl.internal.Preconditions;

public final class PermissionDialog extends Dialog {
    /**
     * Defaults to 2, the variant that hides the ll_hide section, used when setType is never
     * called.
     */
    private int type = 2;
    private int iconRes;
    private String message;
    private String title;
    private ClickListener agreeListener;
    private ClickListener disagreeListener;

    public PermissionDialog(Context context) {
        super(context, R.style.CustomDialog);
        // The check comes after super() because a Java constructor must call super first.
        Preconditions.checkParameterNotNull(context, StringDecryptor.decrypt(""));
    }

    /**
     * The click handlers read listeners through these accessors at click time, so listeners set
     * after onCreate still apply.
     */
    public static final ClickListener getAgreeListener(PermissionDialog dialog) {
        return dialog.agreeListener;
    }

    public static final ClickListener getDisagreeListener(PermissionDialog dialog) {
        return dialog.disagreeListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_icon_title_dialog);
        TextView textView;

        // type is read only here, and onCreate runs once per dialog, so later setType calls don't
        // change the layout.
        switch (type) {
            // Types 0 and 1 differ only in the location description: weather for 0, wifi for 1.
            // Both hide ll_storage and tv_message and show ll_hide.
            case 0:
                LinearLayout layout = (LinearLayout)this.findViewById(R.id.ll_storage);
                Preconditions.checkNotNull(layout, StringDecryptor.decrypt(""));
                layout.setVisibility(View.GONE);
                textView = (TextView)this.findViewById(R.id.tv_message);
                Preconditions.checkNotNull(textView, StringDecryptor.decrypt(""));
                textView.setVisibility(View.GONE);
                layout = (LinearLayout)this.findViewById(R.id.ll_hide);
                Preconditions.checkNotNull(layout, StringDecryptor.decrypt(""));
                layout.setVisibility(View.VISIBLE);
                textView = (TextView)this.findViewById(R.id.tv_message_location);
                Preconditions.checkNotNull(textView, StringDecryptor.decrypt(""));
                textView.setText(this.getContext().getString(R.string.dialog_perm_weather_location_desc));
                textView = (TextView)this.findViewById(R.id.tv_message);
                Preconditions.checkNotNull(textView, StringDecryptor.decrypt(""));
                textView.setText(this.getContext().getString(R.string.perm_dialog_message));
                break;
            case 1:
                layout = (LinearLayout)this.findViewById(R.id.ll_storage);
                Preconditions.checkNotNull(layout, StringDecryptor.decrypt(""));
                layout.setVisibility(View.GONE);
                textView = (TextView)this.findViewById(R.id.tv_message);
                Preconditions.checkNotNull(textView, StringDecryptor.decrypt(""));
                textView.setVisibility(View.GONE);
                layout = (LinearLayout)this.findViewById(R.id.ll_hide);
                Preconditions.checkNotNull(layout, StringDecryptor.decrypt(""));
                layout.setVisibility(View.VISIBLE);
                textView = (TextView)this.findViewById(R.id.tv_message_location);
                Preconditions.checkNotNull(textView, StringDecryptor.decrypt(""));
                textView.setText(this.getContext().getString(R.string.dialog_perm_wifi_location_desc));
                textView = (TextView)this.findViewById(R.id.tv_message);
                Preconditions.checkNotNull(textView, StringDecryptor.decrypt(""));
                textView.setText(this.getContext().getString(R.string.perm_dialog_message));
                break;
            // Type 2 hides ll_hide and sets only the generic message, leaving the rest of the
            // layout as inflated.
            case 2:
                LinearLayout hideLayout = (LinearLayout)this.findViewById(R.id.ll_hide);
                Preconditions.checkNotNull(hideLayout, StringDecryptor.decrypt(""));
                hideLayout.setVisibility(View.GONE);
                textView = (TextView)this.findViewById(R.id.tv_message);
                Preconditions.checkNotNull(textView, StringDecryptor.decrypt(""));
                textView.setText(this.getContext().getString(R.string.perm_dialog_message));
                break;
            // Any other type, for example 3 or -1, fills title, message and icon from the fields.
            default:
                textView = (TextView)this.findViewById(R.id.tv_title);
                Preconditions.checkNotNull(textView, StringDecryptor.decrypt(""));
                textView.setText(this.title);
                textView = (TextView)this.findViewById(R.id.tv_message);
                Preconditions.checkNotNull(textView, StringDecryptor.decrypt(""));
                textView.setText(this.message);
                ((ImageView)this.findViewById(R.id.iv_icon)).setImageResource(this.iconRes);
        }

        // An outside tap doesn't close the dialog, so it closes through the buttons or back.
        this.setCanceledOnTouchOutside(false);
        ((Button)this.findViewById(R.id.btn_agree)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                // The listener runs before dismiss, while the dialog is still showing. Dismiss
                // happens whether or not a listener is set.
                ClickListener listener = getAgreeListener(PermissionDialog.this);
                if (listener != null) {
                    listener.onClick(it);
                }

                PermissionDialog.this.dismiss();
            }
        }));
        // The disagree control is only treated as a TextView, so the layout may use a Button or
        // any other TextView subclass for it.
        TextView disagreeButton = (TextView)this.findViewById(R.id.btn_disagree);
        disagreeButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                ClickListener listener = getDisagreeListener(PermissionDialog.this);
                if (listener != null) {
                    listener.onClick(it);
                }

                PermissionDialog.this.dismiss();
            }
        }));
    }

    public final PermissionDialog setAgreeListener(ClickListener agreeListener) {
        Preconditions.checkParameterNotNull(agreeListener, StringDecryptor.decrypt(""));
        this.agreeListener = agreeListener;
        return this;
    }

    public final PermissionDialog setDisagreeListener(ClickListener disagreeListener) {
        Preconditions.checkParameterNotNull(disagreeListener, StringDecryptor.decrypt(""));
        this.disagreeListener = disagreeListener;
        return this;
    }

    /**
     * Takes effect only if called before the first show, because onCreate reads type once.
     */
    public final PermissionDialog setType(int Type) {
        this.type = Type;
        return this;
    }
}
