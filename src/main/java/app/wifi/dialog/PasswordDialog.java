/*
 * Dialog for entering a Wi-Fi password. onCreate inflates the layout and binds the views. An eye
 * icon then toggles whether the password is shown, confirm passes non-empty input to a
 * ConfirmListener, and cancel dismisses the dialog before notifying a CancelListener. setWifiName
 * writes to a view bound in onCreate, so it must be called after the dialog has been created, for
 * example after show(); before that the field is null.
 */
package app.wifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wl.wifilib.R;
import com.vallelia.cleaner.StringDecryptor;

public class PasswordDialog extends Dialog {

    private TextView wifiNameText;
    private EditText passwordInput;
    private ImageView eyeIcon;
    private TextView confirmButton;
    private TextView cancelButton;

    private ConfirmListener confirmListener;
    private CancelListener cancelListener;


    public PasswordDialog(@NonNull Context context) {
        super(context, R.style.wf_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wf_dialog_input_pwd);
        bindViews();
    }

    private void bindViews() {
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        passwordInput = findViewById(R.id.et_input);
        wifiNameText = findViewById(R.id.tv_dialog_wifi_name);
        eyeIcon = findViewById(R.id.iv_eyes);

        // In the selected state, the next tap reveals the text. Each tap flips this state.
        eyeIcon.setSelected(true);

        eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While selected, a tap shows the text in plain form with the show icon. Otherwise
                // it masks the text again and switches to the hide icon.
                if (eyeIcon.isSelected()) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeIcon.setImageResource(R.mipmap.icon_pwd_show);

                } else {
                    eyeIcon.setImageResource(R.mipmap.icon_pwd_hide);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                eyeIcon.setSelected(!eyeIcon.isSelected());
                // Places the cursor back at the end of the text after the transformation changes.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String password = passwordInput.getText().toString();

                // Empty input only shows a toast and leaves the dialog open. The confirm listener
                // is called only for non-empty text, and the dialog is never dismissed here, so
                // closing it is up to the listener.
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                } else {
                    if (confirmListener != null) {
                        confirmListener.onConfirm(v, password);
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener always sees it
                // already closed.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
    }

    public void setWifiName(String wifiName) {
        wifiNameText.setText(wifiName);
    }


    public void setOnConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    /**
     * Receives the typed password unchanged, including any leading or trailing spaces.
     */
    public interface ConfirmListener {
        void onConfirm(View view, String password);
    }

    public interface CancelListener {
        void onClick(View view);
    }
}
