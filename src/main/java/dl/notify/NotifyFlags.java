package dl.notify;

/**
 * Whether the prompts of the result page are held back: while set, the next-cleanup guide shows without its banner ad.
 */
public final class NotifyFlags {

    public static boolean suppressed;

    private NotifyFlags() {
    }
}
