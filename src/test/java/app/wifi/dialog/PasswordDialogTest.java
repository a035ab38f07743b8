/*
 * Drives PasswordDialog through its eye toggle, confirm and cancel buttons. What the confirm
 * listener receives is collected in passwords, and calls to the cancel listener are counted in
 * cancels. setUp builds and shows a fresh dialog for each test and only then sets the wifi name.
 * One test checks that the eye switches the input between masked and plain text and that confirm
 * hands over the typed text. The other checks that an empty password shows a toast instead of
 * reaching the listener.
 */
package app.wifi.dialog;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.uu.wifi.assistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The password entry WifiDetailActivity shows for a locked network.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordDialogTest {

    private final List<String> passwords = new ArrayList<>();
    private int cancels;
    private PasswordDialog dialog;

    @Before
    public void setUp() {
        AppIdle.settle();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog = new PasswordDialog(activity);
        dialog.setOnConfirmListener((view, password) -> passwords.add(password));
        // The cast picks the dialog's own CancelListener overload; without it, a one-argument
        // lambda would also fit Dialog.setOnCancelListener(DialogInterface.OnCancelListener),
        // making the call ambiguous.
        dialog.setOnCancelListener((PasswordDialog.CancelListener) view -> cancels++);
        dialog.show();
        // The name is set after show, and the first test reads it back from tv_dialog_wifi_name.
        dialog.setWifiName("HomeNet");
    }

    @Test
    public void theEyeShowsAndHidesThePasswordAndConfirmPassesWhatWasTyped() {
        assertEquals("HomeNet", ((TextView) dialog.findViewById(R.id.tv_dialog_wifi_name)).getText().toString());
        EditText input = dialog.findViewById(R.id.et_input);
        input.setText("s3cret-pw");
        // Before the eye is tapped, the input masks its text.
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);

        // After the first tap the text is shown plainly, and the selection start of 9 equals the
        // length of "s3cret-pw", so the toggle leaves the cursor at the end.
        dialog.findViewById(R.id.iv_eyes).performClick();
        assertTrue(input.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(9, input.getSelectionStart());
        // A second tap masks the text again, so the eye toggles rather than switching one way.
        dialog.findViewById(R.id.iv_eyes).performClick();
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("[s3cret-pw]", passwords.toString());
        // the caller dismisses it once it has started to connect
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anEmptyPasswordIsNotPassedOnAndCancelClosesTheDialog() {
        // The input is still empty here, so confirm does not reach the listener, and exactly one
        // toast is shown instead.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(passwords.isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());

        // Cancel both dismisses the dialog and calls the cancel listener once.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, cancels);
    }
}
