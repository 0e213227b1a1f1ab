// Stand-in for React Native's bridge (the real one needs its JNI library and a JS engine): only what the module and its host call.
package com.facebook.react.bridge;

import java.util.Map;

/** A plain Java map here. */
public interface WritableMap extends Map<String, Object> {
    default void putString(String key, String value) {
        put(key, value);
    }

    default void putInt(String key, int value) {
        put(key, value);
    }

    default void putBoolean(String key, boolean value) {
        put(key, value);
    }

    default void putDouble(String key, double value) {
        put(key, value);
    }

    default void putMap(String key, WritableMap value) {
        put(key, value);
    }

    default void putArray(String key, WritableArray value) {
        put(key, value);
    }

    default String getString(String key) {
        return (String) get(key);
    }
}
