package dl.homekey;

/**
 * The home-key message that the dialog activities subscribe to (BaseDialogActivity): the
 * receiver calls {@link #dispatch()}. Nothing in the tree posts it, and the message carries
 * no action, so dispatching it does nothing.
 */
public class EventMessage {

    public void dispatch() {
    }
}
