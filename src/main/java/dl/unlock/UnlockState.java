package dl.unlock;

import app.policy.ScanPolicy;

/**
 * Whether the screen is unlocked (no keyguard in front).
 */
public final class UnlockState {

    private UnlockState() {
    }

    public static boolean isUnLock() {
        return ScanPolicy.isUnlocked();
    }
}
