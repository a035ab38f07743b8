package com.rallebex.lib.app_proxy.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * One reusable property map per thread for building event records.
 */
final class EventMapCache extends ThreadLocal<Map<String, Object>> {

    @Override
    protected Map<String, Object> initialValue() {
        return new HashMap<>();
    }
}
