package app.session;

import com.vallelia.cleaner.StringDecryptor;

public class EventSender {

    public static void sendPing(){
        dl.tracker.EventTracker.logEvent(StringDecryptor.decrypt(""));
    }
}
