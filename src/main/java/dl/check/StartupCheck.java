package dl.check;

import com.app.common.util.CleanPolicy;

/**
 * The splash's start gate: whether the current channel is one for which the start goes on as usual
 * (SplashActivity.onStop records nothing for it).
 */
public final class StartupCheck {

    private StartupCheck() {
    }

    public static boolean isAllowed() {
        return CleanPolicy.isAllowedChannel();
    }
}
