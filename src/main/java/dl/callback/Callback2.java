package dl.callback;

/**
 * A batch of items handed to a listener, read one at a time.
 */
public interface Callback2<T> {
    int size();

    T next();
}
