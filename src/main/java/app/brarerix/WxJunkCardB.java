/*
 * Card that scans with a PathScanner, adds each progress event's size to scannedBytes and shows
 * it. On finish it stores the results in JunkResultHolder's group 4 slot and shows the final
 * total. Performing its action logs an event and opens WxJunkCleanActivity with an integer extra
 * of 15 for request code 668. The listener is set once in the constructor and reused by every
 * scan.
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
import app.junk.scan.PathScanner;
import dl.ui.BaseCardHolder;

import java.util.List;

public class WxJunkCardB extends BaseCardHolder {
    /**
     * A field initializer, so the callback exists before the constructor body hands it to the
     * scanner.
     */
    private final ScanCallback junkCallback = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int currentProgress, String status, int maxProgress, int speed, long size) {
            // Each size is added inside the posted runnable. For example, events of 4096 and 1024
            // bytes after a reset leave scannedBytes at 5120.
            WxJunkCardB.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    WxJunkCardB card = WxJunkCardB.this;
                    long previousBytes = card.scannedBytes;
                    long delta = size;
                    card.scannedBytes = previousBytes + delta;
                    WxJunkCardB.this.showSize(WxJunkCardB.this.scannedBytes);
                }
            });
        }

@Override
        public void onCancelled() {
            // On cancel only finished is cleared. No results are stored and updateState is not
            // called.
            WxJunkCardB.this.finished = false;
        }

@Override
        public void onFinished(List<JunkGroup> results) {
            WxJunkCardB.this.finished = false;
            JunkResultHolder.getInstance().setGroup4(results);
            // The event is logged from the thread that calls onFinished, using scannedBytes as it
            // stands then. The posted updateState reads the value again later.
            if (WxJunkCardB.this.scannedBytes > 0) {
                EventLogger.logEventOnly(StringDecryptor.decrypt(""));
            }
            WxJunkCardB.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    WxJunkCardB.this.updateState(WxJunkCardB.this.scannedBytes);
                }
            });
        }
    };
    private final PathScanner scanner;
    private long scannedBytes;

    public WxJunkCardB(View itemView, Fragment fragment) {
        super(itemView, fragment);
        this.scanner = new PathScanner(this.activity);
        this.scanner.setListener(this.junkCallback);
    }

    @Override
    public void hideActionButton() {
        super.hideActionButton();
        // Zeroed before the scan starts, so totals from separate scans never add up.
        this.scannedBytes = 0;
        this.finished = true;
        this.scanner.startScan();
    }

@Override
    protected void performAction() {
        EventLogger.logEvent(StringDecryptor.decrypt(""));
        Intent intent = new Intent(this.activity, WxJunkCleanActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), 15);
        this.fragment.startActivityForResult(intent, 668);
    }

@Override
    protected String getDescription() {
        return StringDecryptor.decrypt("");
    }

@Override
    protected String getTitle() {
        return StringDecryptor.decrypt("");
    }

@Override
    protected int getIconResId() {
        return 2131492928;
    }

@Override
    protected int getRootViewId() {
        return 2131233006;
    }
}
