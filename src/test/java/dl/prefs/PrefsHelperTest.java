/*
 * Checks that the preference helper stores values and reads them back in a Robolectric app. Each
 * test first settles the app and hands the test application to AppProxy, then writes values
 * through PrefsHelper and reads them back. One test also compares whether a key is present with
 * the boolean value stored under it.
 */
package dl.prefs;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    @Before
    public void setUp() {
        // Setup order matters: settle first, then give AppProxy the application before any
        // PrefsHelper call runs.
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesValuesAndReadsThemBack() {
        PrefsHelper.putLong("last", 42L);
        PrefsHelper.putInt("count", 7);
        PrefsHelper.putString("name", "wifi");
        assertEquals(42L, PrefsHelper.getLong("last"));
        assertEquals(7, PrefsHelper.getInt("count"));
        assertEquals("wifi", PrefsHelper.getString("name"));
        // A key that was never written returns the given default, so "missing" reads back as 3.
        assertEquals(3, PrefsHelper.getIntOrDefault("missing", 3));
    }

    @Test
    public void containsTellsPresenceAndFlagTellsValue() {
        // contains reports only whether the key exists. After putBoolean("shown", false) the key
        // is present, yet getFlag still returns false.
        assertFalse(PrefsHelper.contains("shown"));
        PrefsHelper.putBoolean("shown", false);
        assertTrue(PrefsHelper.contains("shown"));
        assertFalse(PrefsHelper.getFlag("shown"));
        PrefsHelper.putBoolean("shown", true);
        assertTrue(PrefsHelper.getFlag("shown"));
    }
}
