package dl.lifecycle;

/**
 * Listener of {@link LifecycleManager}: weather data changes and the app coming to or leaving
 * the foreground. Each listener overrides what it needs.
 */
public interface LifecycleCallback {

    default void onDataChanged() {
    }

    default void onDataError() {
    }

    default void onForeground() {
    }

    default void onBackground() {
    }
}
