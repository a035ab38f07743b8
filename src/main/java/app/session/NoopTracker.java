/*
 * Singleton held in a LazyValue whose track method ignores its argument and does nothing.
 */
package app.session;

import com.app.common.util.LazyValue;

public class NoopTracker {
    private static LazyValue<NoopTracker> instance = new LazyValue<NoopTracker>(){
        @Override
        protected NoopTracker create() {
            return new NoopTracker();
        }
    };

    public static NoopTracker getInstance() {
        return instance.get();
    }

    private NoopTracker() {
    }

    /**
     * Empty body: callers can invoke it freely, and nothing is recorded or returned.
     */
    public void track(String denyCount) {
    }
}
