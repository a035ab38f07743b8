/*
 * Sets up an upgrade prompt with a new-version message, an update-now button and a remind-later
 * button, hands it the caller's listener, and records a tracking event. UpgradeDialog's
 * constructor already shows the dialog, so there is no show call here.
 */
package dl.circle.anim;

import android.content.Context;

import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;

import dl.upgrade.dialog.UpgradeDialog;
import dl.event.EventTracker;

public class UpgradeDialogLauncher {

    public static void showUpgradeDialog(Context context, UpgradeDialog.Callback2 listener) {
        // false keeps a touch outside the dialog from cancelling it.
        UpgradeDialog upgradeDialog = new UpgradeDialog(context, false);
        upgradeDialog.setMessage(R.string.find_new_version);
        upgradeDialog.setPositiveText(R.string.update_now);
        upgradeDialog.setNegativeText(R.string.remind_me_later);
        upgradeDialog.setListener(listener);
        EventTracker.track(StringDecryptor.decrypt(""));
    }
}
