// Stand-in for React Native's bridge (the real one needs its JNI library and a JS engine): only what the module and its host call.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    /**
     * Unlike React Native, this stub keeps no context, so there is no getReactApplicationContext.
     */
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
