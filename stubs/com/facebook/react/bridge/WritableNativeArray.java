// Stand-in for React Native's bridge (the real one needs its JNI library and a JS engine): only what the module and its host call.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableNativeArray extends ArrayList<Object> implements WritableArray {
}
