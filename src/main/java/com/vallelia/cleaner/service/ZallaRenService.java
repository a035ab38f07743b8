/*
 * Started-only service that handles taps on feature notifications. For each intent with an action
 * it first brings HomeActivity to the front, then reads an optional NotificationUiInfo extra for
 * its UI code. It matches the action against the package name plus a prefix and one of four
 * suffixes, opens the matching feature activity, and reports an event when the UI code is 103.
 * Afterwards it always sends a tagged event, posts the info on the default EventBus with code 202,
 * and starts a service through ServiceStarter.
 */
package com.vallelia.cleaner.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.zallaren.ui.componet.notification.NotificationUiInfo;

import org.greenrobot.eventbus.EventBus;

import dl.context.AppContext;
import dl.message.EventMessage;
import dl.notify.NotifyCounter;
import dl.report.NotificationReporter;
import app.notification.ServiceStarter;
import app.session.NoopTracker;
import app.session.SafeEventSender;
import app.session.SessionHolder;

public class ZallaRenService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent can come from a sticky restart, and such an intent skips all tracking and
        // shared state changes.
        if(intent == null || intent.getAction() == null){
            return Service.START_STICKY;
        }
        NoopTracker.getInstance().track(StringDecryptor.decrypt(""));
        // This shared flag on NotifyCounter is set on every handled intent, whether or not the
        // action matches.
        NotifyCounter.checkerActive = true;
        final String actionPrefix = getPackageName() + StringDecryptor.decrypt("");
        final String boostSuffix = StringDecryptor.decrypt("");
        final String junkCleanSuffix = StringDecryptor.decrypt("");
        final String cpuCoolerSuffix = StringDecryptor.decrypt("");
        final String batterySuffix = StringDecryptor.decrypt("");

        // HomeActivity is started before any branch is chosen, so it opens even for unmatched
        // actions; REORDER_TO_FRONT reuses an existing instance instead of stacking a new one.
        Intent oneIntent = new Intent(AppContext.getContext(), HomeActivity.class);
        oneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        AppContext.getContext().startActivity(oneIntent);

        final Context context = getApplicationContext();
        final Parcelable parcelableExtra = intent.getParcelableExtra(StringDecryptor.decrypt(""));
        NotificationUiInfo notiInfo = null;
        int uiCode = -1;
        // A missing or differently typed extra leaves notiInfo null and uiCode at -1, so no branch
        // reports and the bus event carries null.
        if (parcelableExtra != null && parcelableExtra instanceof NotificationUiInfo) {
            notiInfo = (NotificationUiInfo) parcelableExtra;
            uiCode = notiInfo.getUiCode();
        }
        final String action = intent.getAction();
        // lastAction is overwritten with one fixed value, not with the incoming action.
        NotifyCounter.lastAction = StringDecryptor.decrypt("");
        // extraValue stays null when no suffix matches, and that null is passed to the tagged
        // event below.
        String extraValue = null;
        if (TextUtils.equals(actionPrefix + boostSuffix, action)) {
            extraValue = StringDecryptor.decrypt("");
            Intent intent1 = new Intent(context, PhoneBoostActivity.class);
            intent1.setPackage(context.getPackageName());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            // Only notifications whose UI code is exactly 103 are reported; the same check repeats
            // in each branch.
            if(103 == uiCode){
                NotificationReporter.report(StringDecryptor.decrypt(""));
            }
        } else if(TextUtils.equals(actionPrefix + junkCleanSuffix, action)) {
            extraValue = StringDecryptor.decrypt("");
            // Only the junk-clean branch sets a session id before its activity starts.
            SessionHolder.getInstance().setSessionId(StringDecryptor.decrypt(""));
            Intent intent1 = new Intent(context, JunkCleanActivity.class);
            intent1.setPackage(context.getPackageName());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            if(103 == uiCode){
                NotificationReporter.report(StringDecryptor.decrypt(""));
            }
        } else if(TextUtils.equals(actionPrefix + cpuCoolerSuffix, action)) {
            extraValue = StringDecryptor.decrypt("");
            Intent intent1 = new Intent(context, CpuCoolerActivity.class);
            intent1.setPackage(context.getPackageName());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            if(103 == uiCode){
                NotificationReporter.report(StringDecryptor.decrypt(""));
            }
        } else if(TextUtils.equals(actionPrefix + batterySuffix, action)) {
            extraValue = StringDecryptor.decrypt("");
            Intent intent1 = new Intent(context, BatterySaverActivity.class);
            intent1.setPackage(context.getPackageName());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            if(103 == uiCode){
                NotificationReporter.report(StringDecryptor.decrypt(""));
            }
        }
        // This runs for every non-null action, matched or not.
        SafeEventSender.sendTagged(extraValue, null, StringDecryptor.decrypt(""));
        // Code 202 is posted with whatever notiInfo held, possibly null.
        EventMessage eventMessage = new EventMessage<>(202, notiInfo);
        EventBus.getDefault().post(eventMessage);
        ServiceStarter.getInstance().startService(context);
        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // null intents are handled above.
        return Service.START_STICKY;
    }

}
