/*
 * Tests which cleanup page the manager offers next. Every cooldown is reset and each page's shown
 * time is set to 0. A manager whose current page is the junk page must then offer one page, and
 * after that page is marked shown, another. The lambda passed to the constructor supplies the
 * current page, which must never be among the offers.
 */
package dl.cleaner;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.rallebex.lib.app_proxy.app.AppProxy;

import app.cooldown.CooldownManager;
import dl.context.AppContext;
import dl.prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleanupManagerTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // no cleanup task ran lately
        CooldownManager.resetAll();
        // no page was offered yet
        for (CleanupPage page : CleanupPage.values()) {
            // Each page gets 0 under "cleanup_page_shown_" plus its enum name, so no page keeps a
            // shown time from an earlier test.
            PrefsHelper.putLong("cleanup_page_shown_" + page.name(), 0L);
        }
    }

    @Test
    public void guidesToThePageOfferedLongestAgoButNeverToTheCurrentOne() {
        CleanupManager fromJunk = new CleanupManager(() -> CleanupPage.JUNK_CLEAN);
        CleanupPage first = fromJunk.getTopPage();
        assertEquals(CleanupPage.WE_CHAT_USELESS, first);

        // Marking the first page as shown changes the next pick.
        first.markShown();
        CleanupPage second = fromJunk.getTopPage();
        assertEquals(CleanupPage.PHONE_BOOST, second);
        assertEquals("com.mf.mainfunctions.modules.boost.PhoneBoostActivity",
                second.createIntent(RuntimeEnvironment.getApplication()).getComponent().getClassName());
        assertFalse(fromJunk.getCleanablePages().contains(CleanupPage.JUNK_CLEAN));
        // The page just shown now sorts last among the cleanable pages.
        assertEquals(first, fromJunk.getCleanablePages().get(fromJunk.getCleanablePages().size() - 1));
    }
}
