/*
 * Opens the sub-settings screen with two rows passed in its intent. It checks that the list shows
 * both rows and that the toolbar's up arrow finishes the screen. upButton is package-visible so
 * SettingActivityTest can reuse it to reach the up arrow in its own toolbar.
 */
package com.vallelia.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.b.common.manager.SettingBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.uu.wifi.assistant.R;

import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingChildActivityTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void subSettingsListTheRowsTheyAreGivenAndTheUpArrowCloses() {
        // Gson builds one row of viewType 1 with a title and one of viewType 2 with an item title
        // and module name. The count asserted below is these two rows.
        List<SettingBean> rows = new Gson().fromJson("[{viewType:1,title:'Alerts'},{viewType:2,itemTitle:'Sound',moduleName:'t1_sound'}]",
                new TypeToken<List<SettingBean>>() { }.getType());
        // The list goes in as a single Serializable extra, under the same extra key the screen
        // reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingChildActivity.class).putExtra("", (Serializable) rows);
        SettingChildActivity screen = Robolectric.buildActivity(SettingChildActivity.class, intent).setup().get();
        // Idling the main looper runs any work the screen posted while setting up its list before
        // the count is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        upButton(screen.findViewById(R.id.toolbar)).performClick();

        assertTrue(screen.isFinishing());
    }

    /**
     * Scans the toolbar's children in order and returns the first ImageButton. If there is none,
     * it throws an AssertionError, so a missing arrow fails the calling test with that message.
     */
    static ImageButton upButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no up button");
    }
}
