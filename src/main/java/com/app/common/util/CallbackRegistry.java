package com.app.common.util;

public class CallbackRegistry {
    public static void register(Callback2 callback) {
    }

    interface Callback2 {
    }
}
