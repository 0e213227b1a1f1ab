// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** One instance per service. */
    public static synchronized <T> T getService(Class<T> type) {
        return type.cast(services.computeIfAbsent(type, NIMClient::create));
    }

    private static Object create(Class<?> type) {
        try {
            // Here any class with an accessible no-argument constructor becomes a service, while
            // the SDK serves only its own service types.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " is no service", e);
        }
    }
}
