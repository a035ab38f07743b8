package dl.report;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

/**
 * Reports about the checker notifications and the guides they lead to (also called under
 * dl.reporter, dl.reporting and dl.notifyreport): each goes to {@link EventTracker#track}.
 */
public class NotificationReporter {

    public static void report(String event) {
        EventTracker.track(event);
    }

    public static void reportShow(String scenario) {
        EventTracker.track(StringDecryptor.decrypt(""), scenario);
    }

    public static void reportClose(String scenario) {
        EventTracker.track(StringDecryptor.decrypt(""), scenario);
    }

    public static void reportClick() {
        EventTracker.track(StringDecryptor.decrypt(""));
    }

    public static void reportExit() {
        EventTracker.track(StringDecryptor.decrypt(""));
    }

    public static void logGuidanceClick() {
        EventTracker.track(StringDecryptor.decrypt(""));
    }
}
