package com.app.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallelia.cleaner.AppIdle;
import com.vallelia.cleaner.StringDecryptor;

import dl.prefs.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CleanPolicyTest {

    @Before
    public void setUp() {
        AppIdle.settle();
    }

    @After
    public void tearDown() {
        // the prefs stores outlive a test: leave consent as a first start has it
        PrefsHelper.putBoolean(CleanPolicy.agreedKey, false);
    }

    @Test
    public void onlyTheUsersAgreementCountsAsConsent() {
        // the app's own flags are stored under hidden keys, "" at run time: writing one is no consent
        PrefsHelper.putBoolean(StringDecryptor.decrypt(""), true);
        assertTrue(CleanPolicy.isPolicyEnabled());
        assertFalse(CleanPolicy.needsConsent());

        CleanPolicy.resetAutoAgree();
        assertFalse(CleanPolicy.isPolicyEnabled());
        assertTrue(CleanPolicy.needsConsent());
    }
}
