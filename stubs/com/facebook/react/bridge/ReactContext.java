// Stand-in for React Native's bridge (the real one needs its JNI library and a JS engine): only what the module and its host call.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<Class<?>, JavaScriptModule> jsModules = new HashMap<>();

    public ReactContext(Context base) {
        super(base);
    }

    /** The host's side: the JS module that answers for this interface. */
    public <T extends JavaScriptModule> void registerJSModule(Class<T> type, T module) {
        jsModules.put(type, module);
    }

    /**
     * An unregistered type gives null in this stub, while React Native builds the module from its
     * running JS instance.
     */
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        return type.cast(jsModules.get(type));
    }
}
