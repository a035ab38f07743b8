/*
 * Card that scans with a CacheFolderScanner and shows a running byte total as progress arrives. On
 * finish it stores the results in JunkResultHolder's group 2 slot. Performing its action opens
 * WxJunkCleanActivity with an integer extra of 10 for request code 667. The scanner and its
 * listener are wired once in the constructor, and each hideActionButton call resets the total and
 * starts a new scan.
 */
package app.brarerix;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;
import com.v.junk.callback.ScanCallback;
import com.v.junk.callback.ScanCallbackAdapter;

import app.junk.manager.JunkResultHolder;
import app.junk.model.JunkGroup;
import app.report2.EventLogger;
import app.junk.scan.CacheFolderScanner;
import dl.ui.BaseCardHolder;

import java.util.List;

public class WxJunkCardA extends BaseCardHolder {
    /**
     * Built in a field initializer, which runs after super and before the constructor body, so it
     * already exists when the constructor registers it.
     */
    private final ScanCallback junkCallback = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int currentProgress, String status, int maxProgress, int speed, long size) {
            // The size is added inside the posted runnable, so scannedBytes is written only there
            // and in hideActionButton.
            WxJunkCardA.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    WxJunkCardA card = WxJunkCardA.this;
                    long previousBytes = card.scannedBytes;
                    long delta = size;
                    card.scannedBytes = previousBytes + delta;
                    WxJunkCardA.this.showSize(WxJunkCardA.this.scannedBytes);
                }
            });
        }

@Override
        public void onCancelled() {
            // A cancelled scan clears finished but stores no results and does not call
            // updateState.
            WxJunkCardA.this.finished = false;
        }

@Override
        public void onFinished(List<JunkGroup> results) {
            WxJunkCardA.this.finished = false;
            JunkResultHolder.getInstance().setGroup2(results);
            // This check reads scannedBytes at the point where onFinished is called. updateState
            // reads it later, inside the posted runnable.
            if (WxJunkCardA.this.scannedBytes > 0) {
                EventLogger.logEventOnly(StringDecryptor.decrypt(""));
            }
            WxJunkCardA.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    WxJunkCardA.this.updateState(WxJunkCardA.this.scannedBytes);
                }
            });
        }
    };
    private long scannedBytes = 0;

    private CacheFolderScanner scanner;

    public WxJunkCardA(View itemView, Fragment fragment) {
        super(itemView, fragment);
        this.scanner = new CacheFolderScanner(this.activity);
        this.scanner.setListener(this.junkCallback);
    }

    @Override
    public void hideActionButton() {
        super.hideActionButton();
        // Reset before startScan so the new total carries no bytes from an earlier scan.
        this.scannedBytes = 0;
        this.finished = true;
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
        Intent intent = new Intent(this.activity, WxJunkCleanActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), 10);
        this.fragment.startActivityForResult(intent, 667);
    }

@Override
    protected int getIconResId() {
        return 2131492927;
    }

@Override
    protected int getRootViewId() {
        return 2131233005;
    }
}
