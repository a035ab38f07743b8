package com.app.common.util;

/**
 * 只加载一次字段内容
 */
public abstract class LazyValue<T> {
    private T value;

    protected abstract T create();

    public final T get() {
        synchronized (this) {
            if (value == null) {
                value = create();
            }

            return value;
        }
    }
}
