// Stand-in for React Native's bridge (the real one needs its JNI library and a JS engine): only what the module and its host call.
package com.facebook.react.bridge;

import java.util.List;

/** A plain Java list here. */
public interface WritableArray extends List<Object> {
    default void pushMap(WritableMap map) {
        add(map);
    }
}
