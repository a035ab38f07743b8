package com.pl.packagelistener;

import android.content.Context;

import com.vallelia.cleaner.StringDecryptor;

import dl.context.AppContext;
import dl.listener.StringHolderListener;
import dl.pkgwatch.PackageReceiver;

/**
 * PackageListenerManager暴露外部的调用接口。
 */
public class PackageListenerManager {

    private static PackageListenerBuilder instance;

    private static synchronized PackageListenerBuilder getBuilder() {
        if (instance == null) {
            instance = new PackageListenerBuilder();
        }
        return instance;
    }

    public static StringHolderListener getListener() {
        return getBuilder().listener;
    }

    private static void assertInitialized() throws Exception {
        if (instance == null || getBuilder().listener == null) {
            throw new Exception(StringDecryptor.decrypt(""));
        }
    }

    // 确保初始化完成
    static void ensureInitialized() throws Exception {
        assertInitialized();
    }

    // 初始化入口
    public static PackageListenerBuilder initialize(Context context) {
        if (instance == null) {
            synchronized (PackageListenerManager.class) {
                if (instance == null) {
                    instance = new PackageListenerBuilder();
                }
            }
        }
        AppContext.setContext(context);
        PackageReceiver.getInstance().start();
        return instance;
    }

    public static class PackageListenerBuilder {
        StringHolderListener listener;

        public PackageListenerBuilder setListener(StringHolderListener listener) {
            this.listener = listener;
            return this;
        }

        public PackageListenerBuilder start() throws Exception {
            ensureInitialized();
            return this;
        }
    }
}
