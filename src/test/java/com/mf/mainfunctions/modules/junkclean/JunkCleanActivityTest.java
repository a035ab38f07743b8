package com.mf.mainfunctions.modules.junkclean;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mf.mainfunctions.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The junk clean screen shows the junk scan once the storage permissions are granted, else the permission page.
 * The permission names are hidden, so they are never granted: only the permission page runs, and its request
 * for the hidden names is refused by the system's check for empty names.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {

    @Before
    public void setUp() {
        AppIdle.settle();
    }

    @Test
    public void opensOnThePermissionPageThatCannotAskForTheHiddenNames() {
        Activity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        View allow = activity.findViewById(R.id.btn_permission);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_permission_desc).getVisibility());
        assertEquals(View.VISIBLE, allow.getVisibility());
        assertFalse(activity.isFinishing());
        assertThrows(IllegalArgumentException.class, allow::performClick);

        activity.findViewById(R.id.permission_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
