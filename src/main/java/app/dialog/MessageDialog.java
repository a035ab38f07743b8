/*
 * Confirmation dialog with an optional title, icon and message, and two buttons. It is set up
 * through chained setters that only store values in fields. onCreate inflates the layout, looks up
 * the views, copies the stored values onto them and wires the buttons to the DialogListener.
 * show() copies the values again, so setters called after creation still take effect. Button
 * clicks only forward to the listener, which may be null, and nothing here dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.vallelia.cleaner.StringDecryptor;
import com.wx.widget.R;

public class MessageDialog extends Dialog {

    private TextView titleView;
    private ImageView iconView;
    private String contentString;
    public DialogListener listener;
    private String positiveText;
    private String negativeText;
    private Button negativeButton;
    private Button positiveButton;
    private String titleText;
    /**
     * -1 means no icon, and refreshViews then hides the image view, so any other value must be a
     * drawable resource id.
     */
    private int icon = -1;
    private TextView messageView;
    /**
     * When true, refreshViews hides the negative button. Otherwise each refresh makes it visible
     * again.
     */
    private boolean hideNegative = false;


    public MessageDialog(Context context ) {
        super(context, R.style.CustomDialog);
    }

    /**
     * bind click event
     */
    private void bindClickListeners() {
        this.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read when the click happens, so setListener still works after the
                // dialog is shown.
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        this.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
    }

    private void bindViews() {
        this.negativeButton = findViewById(R.id.negtive);
        this.positiveButton = findViewById(R.id.positive);
        this.titleView = findViewById(R.id.title);
        this.messageView = findViewById(R.id.message);
        this.iconView = findViewById(R.id.image);
    }

    /**
     * Requires bindViews to have run, since every view field is dereferenced. A null or empty
     * title hides the title view. An empty message leaves the layout's own text unchanged. Empty
     * button labels fall back to decoded defaults.
     */
    private void refreshViews() {
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(contentString)) {
            messageView.setText(contentString);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            positiveButton.setText(StringDecryptor.decrypt(""));
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setText(StringDecryptor.decrypt(""));
        }

        if (icon != -1) {
            iconView.setImageResource(icon);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        if (hideNegative) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    public MessageDialog setTitleText(String text) {
        this.titleText = text;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dailog);
        setCanceledOnTouchOutside(false);
        // Order matters: refreshViews and bindClickListeners both dereference the view fields that
        // bindViews fills.
        bindViews();
        refreshViews();
        bindClickListeners();
    }


    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the views exist before refreshViews. On
        // later shows this reapplies values set since creation.
        super.show();
        refreshViews();
    }



    public MessageDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    public MessageDialog setMessageText(String string) {
        this.contentString = string;
        return this;
    }

    /**
     * Resolves the resource immediately through the dialog's context and stores the text exactly
     * as setMessageText does.
     */
    public MessageDialog setMessageRes(@StringRes int res) {
        setMessageText(getContext().getString(res));
        return this;
    }

    public MessageDialog setNegativeText(String text) {
        this.negativeText = text;
        return this;
    }
    public MessageDialog setNegativeTextRes(@StringRes int res) {
        setNegativeText(getContext().getString(res));
        return this;
    }
    public MessageDialog setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

    public interface DialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
