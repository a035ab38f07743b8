/*
 * Covers the in-app web page opened in two ways. A feedback request on the event bus should load
 * the configured feedback URL with the v_hide cover visible. A direct intent carrying a page URL
 * loads without the cover and closes from the toolbar's up arrow. setUp loads a remote config that
 * points feedbackUrl at a loopback address, and tearDown replaces it.
 */
package com.vallelia.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.re.co.b.RemoteConfig;

import dl.config.AppConfigHolder;
import dl.context.AppContext;
import dl.event.EventDispatcher;
import dl.message.EventMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String FEEDBACK = "http://127.0.0.1:9/feedback";

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // The config is written with unquoted keys and single quotes; the test relies on the
        // holder's parser accepting that form.
        AppConfigHolder.INSTANCE.loadConfigBean("{common:{feedbackUrl:'" + FEEDBACK + "'}}", RemoteConfig.class);
    }

    @After
    public void tearDown() {
        // Loads an empty config so the feedback URL set here does not stay in the shared INSTANCE
        // for later tests.
        AppConfigHolder.INSTANCE.loadConfigBean("{}", RemoteConfig.class);
    }

    @Test
    public void feedbackRequestOpensTheConfiguredFeedbackPageUnderItsCover() {
        // as the feedback dialog's button does
        EventDispatcher.post(new EventMessage(906));
        // The page is started only once the main looper runs the posted work; its intent is then
        // taken from the application's started-activity queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();

        // The shadow WebView records loadUrl calls without fetching anything, so this checks the
        // requested URL.
        assertEquals(FEEDBACK, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.v_hide).getVisibility());
    }

    @Test
    public void otherPagesLoadWithoutTheCoverAndTheUpArrowCloses() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("", "http://127.0.0.1:9/terms");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();

        assertEquals("http://127.0.0.1:9/terms", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.v_hide).getVisibility());
        // Reuses SettingChildActivityTest's upButton helper to get the toolbar's navigation
        // button.
        SettingChildActivityTest.upButton(web.findViewById(R.id.toolbar)).performClick();
        assertTrue(web.isFinishing());
    }
}
