package com.vallelia.cleaner.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.d.database.db.ExpressDatabase;
import com.d.database.entity.NotificationRecord;
import com.d.database.helper.data.WhiteListDataHelper;
import com.vallelia.cleaner.StringDecryptor;

import java.util.Objects;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.notify.NotifyCounter;
import dl.prefs.PrefsHelper;

/**
 * Notification organizer: while its switch is on, a clearable notification of another app that is not on the
 * white list is kept as a record for the organizer screen and taken out of the status bar, and counted for the home.
 */
public class NotificationListener extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // the switch of the organizer's settings row, kept under its module name
        if (!PrefsHelper.getFlag(StringDecryptor.decrypt("")) || !sbn.isClearable()
                || getPackageName().equals(sbn.getPackageName())
                || WhiteListDataHelper.getInstance().isInWhiteList(sbn.getPackageName())) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        NotificationRecord record = new NotificationRecord();
        record.setPackageName(sbn.getPackageName());
        record.setTitle(Objects.toString(extras.getCharSequence(Notification.EXTRA_TITLE), null));
        record.setContent(Objects.toString(extras.getCharSequence(Notification.EXTRA_TEXT), null));
        ExpressDatabase.getInstance(getApplicationContext()).getRecordDao().insert(record);
        cancelNotification(sbn.getKey());
        NotifyCounter.count++;
        NotifyCounter.notifyCount++;
        // the home's notify entry shows the new count
        EventDispatcher.post(new EventMessage(509));
    }
}
