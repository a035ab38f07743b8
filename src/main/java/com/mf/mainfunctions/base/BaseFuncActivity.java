/*
 * Base activity that reads an int launch source from its intent, defaulting to 130000, and maps it
 * to the inherited reportSource string during onCreate. When the intent also carries a non-empty
 * string extra, an event is tracked with that string appended. It holds an optional guide dialog
 * and two click listeners that close it and send click reports, one of which also finishes the
 * activity.
 */
package com.mf.mainfunctions.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.notification.dialog.GuideDialog;
import app.notify2.NotificationCallback;
import dl.guidereport.DialogClickReporter;
import dl.report.NotificationReporter;
import com.vallelia.cleaner.StringDecryptor;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.su.bs.ui.activity.BaseModuleAdActivity;

import dl.callback.Callback2;
import dl.event.EventTracker;

public abstract class BaseFuncActivity extends BaseModuleAdActivity {

    protected GuideDialog dialog;//导流弹窗
    /**
     * Both callbacks have empty bodies, so notifications delivered here are ignored.
     */
    protected NotificationCallback mGuideInfoListener = new NotificationCallback() {
        @Override
        public void notify(NotificationInfo notification) {

        }

        @Override
        public void notifyCallback(Callback2<NotificationInfo> callback) {
            
        }
    };


    /**
     * Acts only while a dialog is held; clearing the field makes repeated clicks do nothing, and
     * finish() runs after both click reports.
     */
    protected View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                reportGuidanceClick();
                DialogClickReporter.reportDialogClick();
                finish();
            }
        }
    };

    /**
     * Same dismiss and dialog-click report as exitListener, but it sends no guidance report and
     * leaves the activity open.
     */
    protected View.OnClickListener jumpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                DialogClickReporter.reportDialogClick();
            }
        }
    };


    /**
     * Stays 130000 when there is no intent or the int extra is absent.
     */
    protected int source = 130000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getSourceFrom();
        // Derived after source so the mapping sees the value from the intent.
        reportSource = getReportSource(source);
        String sourceAction =
                getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // An absent or empty extra skips tracking; otherwise the extra is appended to the event
        // value.
        if (!TextUtils.isEmpty(sourceAction)) {
            EventTracker.trackEvent(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + sourceAction);
        }
    }

    /**
     * Values 130001, 130002 and 130003 each map to their own string; every other value, including
     * the default 130000, takes the last branch.
     */
    protected String getReportSource(int source) {
        if (130001 == source) {
            return StringDecryptor.decrypt("");
        } else if (130002 == source) {
            return StringDecryptor.decrypt("");
        } else if (130003 == source) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    protected int getSourceFrom() {
        Intent intent = getIntent();
        // getIntent() can return null, in which case the default is returned instead of reading an
        // extra.
        if (intent != null) {
            return intent.getIntExtra(StringDecryptor.decrypt(""), 130000);
        }
        return 130000;
    }

    /**
     * The persistable variant repeats the source setup but tracks no event.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        source = getSourceFrom();
        reportSource = getReportSource(source);
    }

    protected void reportGuidanceClick() {
        NotificationReporter.reportClick();
    }

}
