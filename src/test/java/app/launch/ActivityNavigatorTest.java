/*
 * Robolectric tests of ActivityNavigator.navigateByAction. A known action opens its screen, with
 * FLAG_ACTIVITY_NEW_TASK set only when it starts from the application context. An unknown action
 * starts nothing.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.AppIdle;

import dl.context.AppContext;
import dl.event.ActionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void actionFromTheApplicationOpensItsScreenInANewTaskAndFromAScreenInTheSameTask() {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // every action name is hidden (""): the empty action takes the first branch, phone boost
        ActivityNavigator.navigateByAction(app, action(""));
        Intent fromApp = shadowOf(app).getNextStartedActivity();
        ActivityNavigator.navigateByAction(screen, action(""));
        Intent fromScreen = shadowOf(screen).getNextStartedActivity();

        assertEquals(PhoneBoostActivity.class.getName(), fromApp.getComponent().getClassName());
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK. The application call must set it, while the call from a screen
        // leaves it clear and stays in that screen's task.
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(PhoneBoostActivity.class.getName(), fromScreen.getComponent().getClassName());
        assertEquals(0, fromScreen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void unknownActionOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();

        ActivityNavigator.navigateByAction(app, action("some.other.action"));

        // No branch matches this action, so no started activity may be recorded.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The event carries only its action name, which is all these tests set.
     */
    private static ActionEvent<Object> action(String name) {
        ActionEvent<Object> event = new ActionEvent<>();
        event.setAction(name);
        return event;
    }
}
