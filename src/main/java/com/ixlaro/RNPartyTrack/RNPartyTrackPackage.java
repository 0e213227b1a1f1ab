/*
 * Each call builds a new TXIMChatManager on the given context and returns it as the only module;
 * the tests and ReactHostExample fetch it with get(0), so it must stay first.
 */
package com.ixlaro.RNPartyTrack;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the native modules of this package with React Native.
 */
public class RNPartyTrackPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TXIMChatManager(reactContext));
        return modules;
    }
}
