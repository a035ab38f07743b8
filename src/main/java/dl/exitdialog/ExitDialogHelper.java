package dl.exitdialog;

import android.app.Activity;
import android.view.View;

import com.mf.mainfunctions.R;

import app.notification.dialog.GuideDialog;

/**
 * The dialog a feature screen shows when the user leaves it before the task is done: "exit" leaves,
 * the other button stays.
 */
public final class ExitDialogHelper {

    public static final ExitDialogHelper INSTANCE = new ExitDialogHelper();

    private ExitDialogHelper() {
    }

    public GuideDialog showExitDialog(Activity activity, View.OnClickListener exitListener, View.OnClickListener jumpListener) {
        GuideDialog dialog = new GuideDialog(activity);
        dialog.setTitle(activity.getString(R.string.exit_dialog_title));
        dialog.setContentText(activity.getString(R.string.exit_dialog_content));
        dialog.setJumpText(activity.getString(R.string.exit_dialog_stay));
        dialog.setExitText(activity.getString(R.string.guide_exit_btn));
        dialog.setExitListener(exitListener);
        dialog.setJumpListener(jumpListener);
        dialog.show();
        return dialog;
    }
}
