package dl.drain;

/**
 * The last estimate of how long the battery lasts, in seconds, as the battery monitor measures it.
 */
public final class DrainTimeStore {

    private static volatile int drainSeconds = -1;

    private DrainTimeStore() {
    }

    public static void update(int seconds) {
        drainSeconds = seconds;
    }
}
