/*
 * Checks CooldownManager's per-event windows. Marking an event starts its window, moving its last
 * time back past the interval ends it, an event with no interval of its own uses a default, and
 * resetAll clears every window.
 */
package app.cooldown;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CooldownManagerTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void checkStartsWindowThatEndsAfterItsInterval() {
        CooldownManager.markChecked(13);
        assertTrue(CooldownManager.isWithinInterval(13));

        // Backdating by 300001 ms, one millisecond past five minutes, puts event 13 outside its
        // window.
        CooldownManager.setLastTime(13, System.currentTimeMillis() - 300001);
        assertFalse(CooldownManager.isWithinInterval(13));
    }

    @Test
    public void unknownEventFallsBackToFifteenMinutes() {
        // 899 s and 901 s lie on either side of fifteen minutes (900 s), the window event 99 falls
        // back to.
        CooldownManager.setLastTime(99, System.currentTimeMillis() - 899000);
        assertTrue(CooldownManager.isWithinInterval(99));
        CooldownManager.setLastTime(99, System.currentTimeMillis() - 901000);
        assertFalse(CooldownManager.isWithinInterval(99));
    }

    @Test
    public void resetAllClearsTheWindows() {
        CooldownManager.markChecked(1);
        CooldownManager.resetAll();
        // After resetAll, an event marked just before counts as outside its window again.
        assertFalse(CooldownManager.isWithinInterval(1));
    }
}
