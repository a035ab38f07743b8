/*
 * Caches the first non-null result of compute. A null result is not stored, so the next get
 * computes again.
 */
package dl.device;

public abstract class LazyValue<T> {

    public abstract T compute(Object... params);

    // 使用volatile和双重检查锁定模式
    public volatile T value;

    public final T get(Object... params) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = compute(params);
                }
            }
        }
        return value;
    }
}
