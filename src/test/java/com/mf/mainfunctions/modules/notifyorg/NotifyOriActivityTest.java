package com.mf.mainfunctions.modules.notifyorg;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.d.database.db.ExpressDatabase;
import com.d.database.entity.NotificationRecord;
import com.d.database.entity.NotificationWhiteList;
import com.mf.mainfunctions.R;
import com.no.notification_organizer_ui.adapter.IgnoreAdapter;
import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.StringDecryptor;
import com.vallelia.cleaner.service.NotificationListener;

import dl.notify.NotifyCounter;
import dl.prefs.PrefsHelper;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The notification organizer: without notification access it offers the settings page; with it, it lists the
 * stored notifications to clean and, from the toolbar, the apps of the white list.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyOriActivityTest {

    private Application app;
    private ExpressDatabase db;

    @Before
    public void setUp() {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
        db = ExpressDatabase.getInstance(app);
        // every app start in this JVM left a live subscription that deletes the white-list entries of packages that
        // were not installed at that start (AppInfoCollector.syncInstalledApps); the entries here come after it
        Schedulers.shutdown();
        Schedulers.start();
        db.clearAllTables();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    @Test
    public void withoutAccessOffersTheSettingsAndListsOnceGranted() {
        Activity activity = Robolectric.buildActivity(NotifyOriActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_permission).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_list).getVisibility());

        activity.findViewById(R.id.btn_open).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.intent.getAction());
        grantAccess();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_permission).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_list).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_setting).getVisibility());
    }

    @Test
    public void cleanDeletesTheCheckedNotifications() {
        grantAccess();
        // records without a package name: a row with one loads the app icon through Glide, which cannot start
        // (its module asks for the ActivityManager under a hidden name)
        store("Sale", true);
        store("Weekly news", false);
        store("Game update", false);
        NotifyCounter.count = 3;
        Activity activity = Robolectric.buildActivity(NotifyOriActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        CheckBox all = activity.findViewById(R.id.cb_all);
        Button clean = activity.findViewById(R.id.btn_clean);
        assertEquals("3 notifications organized", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("Clean 1 notifications", clean.getText().toString());
        assertFalse(all.isChecked());

        layout(list);
        list.getChildAt(1).findViewById(R.id.cb_clean).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Clean 2 notifications", clean.getText().toString());
        assertFalse(all.isChecked());
        assertTrue(db.getRecordDao().getAll().get(1).isCheck());

        all.performClick();
        assertEquals("Clean 3 notifications", clean.getText().toString());
        // the checked records are deleted; the result page is then asked for with a count under a hidden type
        // key, which matches the hidden junk key and is cast to a Long
        assertThrows(ClassCastException.class, clean::performClick);
        assertEquals(0, db.getRecordDao().getDbCount());
        assertEquals(0, NotifyCounter.count);
    }

    @Test
    public void aRowMovedUpByRemovedNotificationsStillTaps() {
        grantAccess();
        store("Sale", true);
        store("Weekly news", false);
        store("Game update", false);
        Activity activity = Robolectric.buildActivity(NotifyOriActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        JunkNotifyAdapter adapter = (JunkNotifyAdapter) list.getAdapter();
        layout(list);

        adapter.removeChecked();
        layout(list);
        // "Game update" moves from the third row to the second without being bound again
        list.getChildAt(1).performClick();
        assertEquals("Game update", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void settingsShowsTheWhiteListAndBackReturnsToTheList() throws Exception {
        grantAccess();
        db.getWhiteListDao().insertAll(entry("com.example.mail", "Mail"), entry("com.example.chat", "Chat"));
        // not made visible: the white-list rows load their icons through Glide, which cannot start
        Activity activity = Robolectric.buildActivity(NotifyOriActivity.class).create().start().resume().get();
        RecyclerView ignore = activity.findViewById(R.id.ignore_recycler_view);

        activity.findViewById(R.id.iv_setting).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (ignore.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> names = new ArrayList<>();
        for (NotificationWhiteList entry : ((IgnoreAdapter) ignore.getAdapter()).getData()) {
            names.add(entry.getAppName());
        }
        assertEquals(List.of("Chat", "Mail"), names);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_list).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ignore).getVisibility());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ignore).getVisibility());
    }

    @Test
    public void theListenerKeepsOtherAppsNotificationsForTheList() {
        grantAccess();
        NotifyCounter.count = 0;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView homeCount = home.findViewById(R.id.tv_notify);
        assertEquals(View.GONE, homeCount.getVisibility());
        // the organizer's switch, after the home's start, which writes other flags under the same hidden key
        PrefsHelper.putBoolean(StringDecryptor.decrypt(""), true);
        db.getWhiteListDao().insertAll(entry("com.example.bank", "Bank"));
        NotificationListener service = Robolectric.buildService(NotificationListener.class).create().get();
        ShadowNotificationListenerService bar = shadowOf(service);
        for (String pkg : new String[]{"com.example.mail", "com.example.bank", "com.example.chat", app.getPackageName()}) {
            bar.addActiveNotification(pkg, 1, new Notification.Builder(app, "news")
                    .setContentTitle(pkg.substring(pkg.lastIndexOf('.') + 1)).setContentText("New").build());
        }
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            service.onNotificationPosted(sbn);
        }
        List<String> left = new ArrayList<>();
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            left.add(sbn.getPackageName());
        }
        assertEquals(List.of("com.example.bank", app.getPackageName()), left);
        assertEquals(2, NotifyCounter.count);
        assertEquals(View.VISIBLE, homeCount.getVisibility());
        assertEquals("2", homeCount.getText().toString());

        // not made visible: the rows load the apps' icons through Glide, which cannot start
        Activity activity = Robolectric.buildActivity(NotifyOriActivity.class).create().start().resume().get();
        assertEquals("2 notifications organized", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        List<String> titles = new ArrayList<>();
        for (NotificationRecord record : ((JunkNotifyAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view))
                .getAdapter()).getData()) {
            titles.add(record.getPackageName() + " " + record.getTitle() + " " + record.getContent());
        }
        assertEquals(List.of("com.example.mail mail New", "com.example.chat chat New"), titles);
    }

    private void grantAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
    }

    private void store(String title, boolean checked) {
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO notification_record (title, content, is_check) VALUES (?, ?, ?)",
                new Object[]{title, title + " text", checked ? 1 : 0});
    }

    private static NotificationWhiteList entry(String pkg, String name) {
        NotificationWhiteList entry = new NotificationWhiteList();
        entry.setPackageName(pkg);
        entry.setAppName(name);
        return entry;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
