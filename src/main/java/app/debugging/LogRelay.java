/*
 * Relays a log line to EventTracker as one event, appending it to a decrypted prefix.
 */
package app.debugging;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

public class LogRelay {
    public static void relay(String log) {
        relayLog(log);
    }

    private static void relayLog(String log) {
        EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + log);
    }
}
