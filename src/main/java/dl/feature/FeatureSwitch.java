package dl.feature;

/**
 * Remote blocking of single features. No feature is blocked: {@link #check()} answers false.
 */
public final class FeatureSwitch {

    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    private FeatureSwitch() {
    }

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public boolean check() {
        return false;
    }
}
