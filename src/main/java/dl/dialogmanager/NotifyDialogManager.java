/*
 * Builds a NotiDetailDialog from a fixed NotificationInfo and fixed icon and texts, wires the
 * caller's two listeners, shows it, and returns it.
 */
package dl.dialogmanager;

import android.app.Activity;
import android.view.View;

import com.mf.mainfunctions.R;
import com.zallaren.lib.checker.bean.NotificationInfo;

import app.notification.dialog.NotiDetailDialog;

/**
 * The dialog the junk clean screen shows when the user leaves before cleaning: cancel leaves,
 * confirm stays.
 */
public final class NotifyDialogManager {

    public static final NotifyDialogManager INSTANCE = new NotifyDialogManager();

    private NotifyDialogManager() {
    }

    public NotiDetailDialog showDialog(Activity activity, View.OnClickListener exitListener, View.OnClickListener jumpListener) {
        // Every argument but the 130002 passed to the constructor is zero or null. The dialog's
        // content comes from the builder calls below.
        NotificationInfo info = new NotificationInfo(0, null, null, null, null, 130002, null);
        // Cancel runs exitListener and confirm runs jumpListener, matching the exit and stay texts
        // set on them.
        NotiDetailDialog dialog = new NotiDetailDialog.NotiDetailDialogBuilder(activity, info)
                .setIconResource(R.mipmap.icon_dialog_clean)
                .setContentText(R.string.exit_dialog_content)
                .setCancelText(R.string.guide_exit_btn)
                .setConfirmText(R.string.exit_dialog_stay)
                .setCancelListener(exitListener)
                .setConfirmListener(jumpListener)
                .build();
        dialog.show();
        // Returned already shown, so the caller can keep it and dismiss it later.
        return dialog;
    }
}
