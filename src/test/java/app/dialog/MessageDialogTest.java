/*
 * Robolectric tests of MessageDialog shown on a real AppCompatActivity. One test sets every text
 * and checks visibility, contents and the order of listener calls. The other gives only a message
 * resource and checks that the title is hidden.
 */
package app.dialog;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.uu.wifi.assistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm dialog (the Wi-Fi tab's "watch a video for the speed test" question).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    private AppCompatActivity activity;
    /**
     * Each listener callback appends its own name, so the list records which buttons fired and in
     * what order.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        AppIdle.settle();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void showsItsTextsAndPassesBothButtonsToTheListener() {
        MessageDialog dialog = new MessageDialog(activity)
                .setTitleText("Speed test")
                .setMessageText("Watch a short video to test the speed?")
                .setPositiveText("Watch")
                .setNegativeText("Later")
                .setListener(listener());
        dialog.show();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.title).getVisibility());
        assertEquals("Speed test", text(dialog, R.id.title));
        assertEquals("Watch a short video to test the speed?", text(dialog, R.id.message));
        assertEquals("Watch", text(dialog, R.id.positive));
        assertEquals("Later", text(dialog, R.id.negtive));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.negtive).getVisibility());
        // no icon was given
        assertEquals(View.GONE, dialog.findViewById(R.id.image).getVisibility());

        // Clicking positive and then negative must leave exactly these two entries in this order,
        // one per click.
        dialog.findViewById(R.id.positive).performClick();
        dialog.findViewById(R.id.negtive).performClick();
        assertEquals("[positive, negative]", clicks.toString());
    }

    @Test
    public void withoutATitleTheTitleIsHidden() {
        // No title text is given, so the title view must be hidden. The message is given as a
        // resource id and must show the resolved string.
        MessageDialog dialog = new MessageDialog(activity).setMessageRes(R.string.wf_no_wifi_here).setListener(listener());
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.title).getVisibility());
        assertEquals(activity.getString(R.string.wf_no_wifi_here), text(dialog, R.id.message));
    }

    private MessageDialog.DialogListener listener() {
        return new MessageDialog.DialogListener() {
            @Override
            public void onPositiveClick() {
                clicks.add("positive");
            }

            @Override
            public void onNegativeClick() {
                clicks.add("negative");
            }
        };
    }

    /**
     * Reads a view's text; the id must name a TextView in the dialog's layout.
     */
    private static String text(MessageDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
