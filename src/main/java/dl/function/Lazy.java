package dl.function;

/**
 * Computes a value on first use (see {@link dl.lazy.LazyFactory}).
 */
public interface Lazy<T> {

    T compute();
}
