/*
 * Shows the upgrade dialog on a live activity and checks its message and positive-button texts
 * against the string resources. It then clicks the positive button and checks that only
 * onPositiveClick fired and the dialog closed. The callback records each call as a word, so the
 * order and count of calls compare as one string.
 */
package dl.circle.anim;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.uu.wifi.assistant.R;

import dl.upgrade.dialog.UpgradeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogLauncherTest {

    @Before
    public void settle() {
        AppIdle.settle();
    }

    @Test
    public void upgradeDialogAsksAndUpdateNowReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();

        UpgradeDialogLauncher.showUpgradeDialog(activity, new UpgradeDialog.Callback2() {
            @Override
            public void onCancel2() {
                clicks.add("cancel");
            }

            @Override
            public void onPositiveClick() {
                clicks.add("update");
            }

            @Override
            public void onNegativeClick() {
                clicks.add("later");
            }
        });

        // The cast expects the launcher to show an AlertDialog; getLatestDialog returns the most
        // recently shown one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.tv_dialog_message);
        assertEquals(activity.getString(R.string.find_new_version), message.getText().toString());
        TextView update = dialog.findViewById(R.id.btn_positive);
        assertEquals(activity.getString(R.string.update_now), update.getText().toString());
        // performClick runs the click listener on this thread, so the assertions below need no
        // looper idle.
        update.performClick();

        // "[update]" is the list's toString: exactly one call, with no cancel or later.
        assertEquals("[update]", clicks.toString());
        assertFalse(dialog.isShowing());
    }
}
