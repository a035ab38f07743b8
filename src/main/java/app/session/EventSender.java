/*
 * Sends one fixed-name event to EventTracker with no parameters.
 */
package app.session;

import com.vallelia.cleaner.StringDecryptor;

public class EventSender {

    public static void sendPing(){
        dl.event.EventTracker.logEvent(StringDecryptor.decrypt(""));
    }
}
