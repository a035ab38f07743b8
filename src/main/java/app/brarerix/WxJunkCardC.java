/*
 * Card that scans with a TempFolderScanner and keeps a running scannedBytes total that is shown on
 * each progress event. When the scan finishes, it stores the results in JunkResultHolder's group 3
 * slot and passes the total to updateState. Performing its action opens WxJunkCleanActivity with
 * an integer extra of 6 for request code 666. Wiring happens once in the constructor, and
 * hideActionButton resets the total and launches each scan.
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
import app.junk.scan.TempFolderScanner;
import dl.ui.BaseCardHolder;

import java.util.List;

public class WxJunkCardC extends BaseCardHolder {
    /**
     * Initialized as a field, which runs before the constructor body, so the listener is ready to
     * register.
     */
    private final ScanCallback junkCallback = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int currentProgress, String status, int maxProgress, int speed, long size) {
            // The update is deferred to the card's handler. For example, sizes 300 then 700 after
            // a reset show 300 and then 1000.
            WxJunkCardC.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    WxJunkCardC card = WxJunkCardC.this;
                    long previousBytes = card.scannedBytes;
                    long delta = size;
                    card.scannedBytes = previousBytes + delta;
                    WxJunkCardC.this.showSize(WxJunkCardC.this.scannedBytes);
                }
            });
        }

@Override
        public void onCancelled() {
            // A cancel only clears finished. The holder slot and the card's shown total are left
            // as they were.
            WxJunkCardC.this.finished = false;
        }

@Override
        public void onFinished(List<JunkGroup> results) {
            WxJunkCardC.this.finished = false;
            JunkResultHolder.getInstance().setGroup3(results);
            if (WxJunkCardC.this.scannedBytes > 0) {
                // Gated on scannedBytes as read where onFinished is called, while the posted
                // updateState reads it afterwards.
                EventLogger.logEventOnly(StringDecryptor.decrypt(""));
            }
            WxJunkCardC.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    WxJunkCardC.this.updateState(WxJunkCardC.this.scannedBytes);
                }
            });
        }
    };
    private final TempFolderScanner scanner;
    private long scannedBytes = 0;

    public WxJunkCardC(View itemView, Fragment fragment) {
        super(itemView, fragment);
        this.scanner = new TempFolderScanner(this.activity);
        this.scanner.setListener(this.junkCallback);
    }

    @Override
    public void hideActionButton() {
        super.hideActionButton();
        // Cleared before startScan so a rescan counts from zero.
        this.scannedBytes = 0;
        this.finished = true;
        this.scanner.startScan();
    }

@Override
    protected void performAction() {
        EventLogger.logEvent(StringDecryptor.decrypt(""));
        Intent intent = new Intent(this.activity, WxJunkCleanActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), 6);
        this.fragment.startActivityForResult(intent, 666);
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
    protected int getIconResId() {
        return 2131492926;
    }

@Override
    protected int getRootViewId() {
        return 2131233003;
    }
}
