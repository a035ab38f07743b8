package dl.subscribe;

/**
 * Thrown when a screen cannot subscribe to the notification guide (no screen, or one that is closing).
 */
public class SubscribeException extends Exception {

    public SubscribeException(String message) {
        super(message);
    }
}
