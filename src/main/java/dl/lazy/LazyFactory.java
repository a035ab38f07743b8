package dl.lazy;

import com.app.common.util.LazyValue;

import dl.function.Lazy;

/**
 * Makes {@link LazyValue}s that compute their value once, on first use.
 */
public final class LazyFactory {

    private LazyFactory() {
    }

    public static <T> LazyValue<T> create(final Lazy<T> initializer) {
        return new LazyValue<T>() {
            @Override
            protected T create() {
                return initializer.compute();
            }
        };
    }

    public static <T> LazyValue<T> createWithMode(LazyMode mode, Lazy<T> initializer) {
        return create(initializer);
    }
}
