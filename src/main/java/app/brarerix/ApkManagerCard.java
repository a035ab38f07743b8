/*
 * Card that starts an AppDataScanner when its action button is hidden and opens ApkManagerActivity
 * when its action is performed. ApkScanCallback, ProgressTask and FinishTask carry the scan's
 * progress and final total back to it. The scanner is created once per card and reused for every
 * scan.
 */
package app.brarerix;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.modules.apkmanager.ApkManagerActivity;

import app.report2.EventLogger;
import app.junk.scan.AppDataScanner;
import dl.ui.BaseCardHolder;

public class ApkManagerCard extends BaseCardHolder {
    private final AppDataScanner scanner;

    public ApkManagerCard(View itemView, Fragment fragment) {
        super(itemView, fragment);
        this.scanner = new AppDataScanner(this.activity);
    }

    @Override
    public void hideActionButton() {
        super.hideActionButton();
        this.finished = true;
        // A new callback is made for each scan, so fileCount and totalBytes start at zero every
        // time. The listener is set before startScan so the callback sees events from the start.
        // finished is cleared again in ApkScanCallback.onFinished.
        this.scanner.setListener(new ApkScanCallback(this));
        this.scanner.startScan();
    }

@Override
    protected String getTitle() {
        return StringDecryptor.decrypt("");
    }

@Override
    protected String getDescription() {
        return StringDecryptor.decrypt("");
    }

@Override
    protected void performAction() {
        EventLogger.logEvent(StringDecryptor.decrypt(""));
        Intent intent = new Intent(this.activity, ApkManagerActivity.class);
        this.fragment.startActivityForResult(intent, 670);
    }

@Override
    protected int getIconResId() {
        return 2131492924;
    }

@Override
    protected int getRootViewId() {
        return 2131232959;
    }
}
