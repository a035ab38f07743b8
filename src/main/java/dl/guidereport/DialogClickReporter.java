package dl.guidereport;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

/**
 * Reports a click on a guide dialog's button.
 */
public final class DialogClickReporter {

    private DialogClickReporter() {
    }

    public static void reportDialogClick() {
        EventTracker.track(StringDecryptor.decrypt(""));
    }
}
