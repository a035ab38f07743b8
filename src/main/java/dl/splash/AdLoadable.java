package dl.splash;

import com.privitro.new1.AdPosition;

/**
 * Defines a loadable ad position.
 * */
public interface AdLoadable extends AdPosition {
}
