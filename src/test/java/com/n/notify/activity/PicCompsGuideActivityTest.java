/*
 * Drives the photo-compression pop-up under Robolectric and checks both of its exits. Before each
 * test, a Bus subscriber is registered on the default EventBus, and it is unregistered afterwards.
 * Every ActionEvent the activity posts during a test lands in that subscriber's list. The tests
 * count those entries to tell whether the pop-up asked for the compression screen. AppIdle.settle
 * runs first so the app's own startup work has finished before the activity is built.
 */
package com.n.notify.activity;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.app.common.util.FormatUtil;
import com.uu.wifi.assistant.R;

import dl.event.ActionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo-compression pop-up: how much room compressing the photos frees (82 % of their size), and its
 * "free up now" button, which asks the app (over the event bus) to open the compression screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PicCompsGuideActivityTest {

    /**
     * Collects posted events. EventBus calls a default subscriber method on the posting thread,
     * and the assertion right after the click relies on the list already being filled when
     * performClick returns.
     */
    public static class Bus {
        final List<ActionEvent> events = new ArrayList<>();

        @Subscribe
        public void onAction(ActionEvent event) {
            events.add(event);
        }
    }

    private final Bus bus = new Bus();

    @Before
    public void setUp() {
        AppIdle.settle();
        // Registration happens per test and is undone in tearDown, so one test's events never
        // reach another test's list.
        EventBus.getDefault().register(bus);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(bus);
    }

    @Test
    public void showsTheRoomToFreeAndFreeUpNowAsksForTheCompressionAndCloses() {
        // the photos' size travels under the extra key the app uses ("" at run time)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicCompsGuideActivity.class)
                .putExtra("", 50_000_000L);
        Activity activity = Robolectric.buildActivity(PicCompsGuideActivity.class, intent).setup().get();

        // 41_000_000 is 82 % of the 50_000_000 bytes passed in the intent. Formatting it with the
        // same FormatUtil call gives the exact title text to compare against.
        String room = FormatUtil.formatSize(activity, 41_000_000L);
        assertEquals(Html.fromHtml(activity.getString(R.string.pic_space_to_release, room)).toString(),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.release_now),
                ((TextView) activity.findViewById(R.id.btn_install)).getText().toString());

        activity.findViewById(R.id.btn_install).performClick();
        // Exactly one event: a click that posted twice, or not at all, fails here.
        assertEquals(1, bus.events.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesWithoutAsking() {
        Activity activity = Robolectric.buildActivity(PicCompsGuideActivity.class).setup().get();

        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(bus.events.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
