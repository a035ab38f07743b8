package dl.mvp;

/**
 * The presenter side of the app's MVP screens: the screen attaches itself when it starts and detaches when it ends.
 */
public interface BasePresenter<V> {

    void attach(V view);

    void detach();
}
