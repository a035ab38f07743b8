/*
 * Wraps an AlertDialog in a custom layout with a message, a positive button and a negative button,
 * and reports the user's choice through Callback2. The constructor shows the dialog right away and
 * then installs the layout, so the chainable setters change text on a dialog that is already
 * visible. Each button notifies the listener first and then dismisses the dialog while keepOpen is
 * false.
 */
package dl.upgrade.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.n.notify.R;

public class UpgradeDialog {
    private Context context;
    private final AlertDialog dialog;

    private TextView messageView, mNegativeBtn, mPositiveBtn;

    /**
     * While false, which is its default, every button click dismisses the dialog after the
     * listener has been notified.
     */
    private boolean keepOpen;

    /**
     * May be null, for example before setListener is called; the button handlers and the second
     * cancel listener check for null.
     */
    private Callback2 listener;

    /**
     * onCancel2 reports a cancel, such as the back key. The two click methods report the buttons,
     * and a dismiss after a click does not count as a cancel.
     */
    public interface Callback2 {

        void onCancel2();

        void onPositiveClick();

        void onNegativeClick();

    }

    public UpgradeDialog(Context context, boolean canceledOnTouchOutside) {
        this.context = context;

        // show() comes before setContentView, and every findViewById below depends on the custom
        // layout having been installed in the dialog's window.
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                listener.onCancel2();
            }
        });
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.uc_setting_upgrade_dialog_layout);
        TextView titleView = window.findViewById(R.id.tv_dialog_title);
        messageView = window.findViewById(R.id.tv_dialog_message);
        LinearLayout footerLayout = window.findViewById(R.id.button_layout);
        LinearLayout progress = window.findViewById(R.id.progress_layout);
        ImageView iconView = window.findViewById(R.id.iv_dialog_icon);

        ProgressBar downloadPb = window.findViewById(R.id.install_running_progress);
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();

        // Dialog takes 90% of the screen width
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // For example, a display 1080 pixels wide gives a dialog width of 972, and the int cast
        // drops any fraction.
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.9);
        dialog.getWindow().setAttributes(layoutParams);
        // A dialog keeps one cancel listener, so this null-checking listener is the one in effect.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null)
                    listener.onCancel2();
            }
        });

        mPositiveBtn = window.findViewById(R.id.btn_positive);
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onPositiveClick();
                // The listener is called before the dismiss, so it still sees an open dialog.
                if (!keepOpen)
                    dialog.dismiss();
            }
        });
        mNegativeBtn = window.findViewById(R.id.btn_negative);
        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onNegativeClick();
                if (!keepOpen)
                    dialog.dismiss();
            }
        });

    }

    /**
     * A null message leaves the current text unchanged.
     */
    public UpgradeDialog setMessage(String message) {
        if (message != null)
            messageView.setText(message);
        return this;
    }


    public UpgradeDialog setPositiveText(String text) {
        mPositiveBtn.setText(text);
        return this;
    }

    public UpgradeDialog setNegativeText(String text) {
        mNegativeBtn.setText(text);
        return this;
    }


    /**
     * The int overloads resolve the resource through context.getString and then delegate to the
     * String setter, so the id must name an existing string resource.
     */
    public UpgradeDialog setPositiveText(@StringRes int id) {
        setPositiveText(context.getString(id));
        return this;
    }

    public UpgradeDialog setMessage(@StringRes int id) {
        setMessage(context.getString(id));
        return this;
    }

    public UpgradeDialog setNegativeText(@StringRes int id) {
        setNegativeText(context.getString(id));
        return this;
    }

    public UpgradeDialog setListener(Callback2 listener) {
        this.listener = listener;
        return this;
    }

}
