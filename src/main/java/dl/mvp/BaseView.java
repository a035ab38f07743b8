package dl.mvp;

/**
 * The view side of the app's MVP screens.
 */
public interface BaseView {
}
