package dl.notify;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uu.wifi.assistant.R;

import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class UpdateNotifierTest {

    @Before
    public void settle() {
        AppIdle.settle();
    }

    @Test
    public void newVersionAndDownloadProgressAreShownInTheirNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notifiers ask for their service under a hidden name, "" at run time: the test
        // registers the notification service under that name so that the rest of the job can run.
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", manager);

        UpdateNotifier.getInstance().showNewVersion(app);
        ProgressNotifier.getInstance().updateProgress(app, 40);

        Notification update = shadowOf(manager).getNotification(10103);
        View view = update.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.update_now), ((TextView) view.findViewById(R.id.btn_update)).getText().toString());
        Notification progress = shadowOf(manager).getNotification(10102);
        assertEquals(app.getString(R.string.download_progress, 40), progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(40, progress.extras.getInt(Notification.EXTRA_PROGRESS));
    }
}
