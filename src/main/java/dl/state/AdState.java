package dl.state;

/**
 * Whether the interstitial before the result page was shown.
 */
public final class AdState {

    public static boolean adShown;

    private AdState() {
    }
}
