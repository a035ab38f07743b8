package com.vallelia.cleaner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.tencent.bugly.beta.Beta;

import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void upgradeScreenClosesAtOnceWhenBuglyHasNoUpgradeInfo() {
        // as the Bugly upgrade listener starts it (CleanerApplication.initBetaUpgrade)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();

        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void aCheckThatFindsNoUpgradeOpensNoUpgradeScreen() {
        // the listener the application gives Bugly; no upgrade info means there is no new version
        Beta.upgradeListener.onUpgrade(0, null, true, false);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
