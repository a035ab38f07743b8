package dl.report;

import dl.event.EventTracker;

/**
 * Click reports of the home screen's cards: the page, the item clicked and where on it.
 */
public final class CleanerReportEvent {

    private CleanerReportEvent() {
    }

    public static void onClickEvent(String itemName, String clickLocation, String page) {
        EventTracker.track(page, itemName, clickLocation);
    }
}
