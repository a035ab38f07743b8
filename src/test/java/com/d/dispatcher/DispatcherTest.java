package com.d.dispatcher;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import dl.event.EventDispatcher;
import dl.message.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage event) {
        codes.add(event.getCode());
    }

    @Test
    public void unlockAndTimeTickPostTheSessionStartAndTimedCheckEvents() throws Exception {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        // the singleton outlives an earlier test's app: let it register with this one
        Field context = Dispatcher.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(Dispatcher.getInstance(), null);
        Dispatcher.getInstance().init(app);
        EventDispatcher.register(this);

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        EventDispatcher.unregister(this);

        assertTrue(codes.toString(), codes.containsAll(Arrays.asList(108, 104, 908, 909, 912)));
    }
}
