package com.page.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mf.mainfunctions.modules.baidufeed.BdFeedsNativeFragment;
import com.page.BootTasks;
import com.page.R;
import com.vallelia.cleaner.AppIdle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;

/**
 * The lock-screen page: started with the app, it opens when the screen goes off; swiping to the empty first page
 * unlocks, which closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    @Test
    public void screenOffOpensThePageAndSwipingToTheFirstPageUnlocks() throws Exception {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // the receiver is process-wide: an earlier test's app may hold it
        Field receiver = BootTasks.class.getDeclaredField("screenOffReceiver");
        receiver.setAccessible(true);
        receiver.set(null, null);
        BootTasks.start(app);
        while (shadowApp.getNextStartedActivity() != null) { }

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowApp.getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), open.getComponent().getClassName());
        PageActivity host = Robolectric.buildActivity(PageActivity.class, open).setup().get();
        PageReplaceFragment page = (PageReplaceFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        PageViewPager pager = (PageViewPager) page.getView();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.fl_target) instanceof BdFeedsNativeFragment);
        host.onBackPressed();
        assertFalse(host.isFinishing());

        pager.setCurrentItem(0);

        assertTrue(host.isFinishing());
    }
}
