package dl.pagestat;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

/**
 * Reports that a page was entered.
 */
public final class PageStat {

    private PageStat() {
    }

    public static void onEnter(String page) {
        EventTracker.track(StringDecryptor.decrypt(""), page);
    }
}
