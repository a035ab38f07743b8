/*
 * Shows a BoostGuideDialog over a plain Robolectric activity and checks its title, its two button
 * labels and that each button reaches the listener given to the builder. The NotificationInfo
 * carries "80%", and the expected title is formatted with that same value. Both listeners record
 * into one list, so the order of the clicks can be compared as a single string.
 */
package app.notification.dialog;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.uu.wifi.assistant.R;
import com.zallaren.lib.checker.bean.NotificationInfo;

import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideDialogTest {

    @Before
    public void settle() {
        AppIdle.settle();
    }

    @Test
    public void boostGuideFromHomeShowsTheMemoryInUseAndItsButtonsReachTheirListeners() {
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // A fully set-up plain Activity is enough to host the dialog; no app screen is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationInfo info = new NotificationInfo(7, "80%", "80%", null, null, 130001, "");
        final List<String> clicks = new ArrayList<>();

        BoostGuideDialog dialog = new BoostGuideDialog.BoostGuideDialogBuilder(activity, info)
                .setConfirmListener(v -> clicks.add("boost"))
                .setCancelListener(v -> clicks.add("cancel"))
                .build();
        dialog.show();

        assertTrue(dialog.isShowing());
        // The expected title comes from the same string resource formatted with "80%", so the
        // check holds whatever text the resources give.
        assertEquals(activity.getString(R.string.guide_boost_dialog_title, "80%"), text(dialog, R.id.noti_inner_dia_title));
        assertEquals(activity.getString(R.string.guide_boost_dialog_home_btn), text(dialog, R.id.noti_dialog_jump_tv));
        assertEquals(activity.getString(R.string.guide_cancel_btn), text(dialog, R.id.noti_dialog_exit_tv));
        // The clicks go to the container views noti_dialog_jump and noti_dialog_exit, not the text
        // views read above; "[boost, cancel]" shows confirm is wired to jump and cancel to exit.
        dialog.findViewById(R.id.noti_dialog_jump).performClick();
        dialog.findViewById(R.id.noti_dialog_exit).performClick();
        assertEquals("[boost, cancel]", clicks.toString());
    }

    /**
     * If the id is not in the dialog's layout, findViewById returns null and the test fails with a
     * NullPointerException.
     */
    private static String text(GuideDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
