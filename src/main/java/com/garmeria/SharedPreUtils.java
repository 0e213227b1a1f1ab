/*
 * Static holder for the default shared preferences. init fills the field, and getLong before init
 * throws a NullPointerException; a key stored as another type makes getLong throw a
 * ClassCastException.
 */
package com.garmeria;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's shared preferences, given their context once by MainApplication.
 */
public class SharedPreUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** -1 when the key is absent. */
    public static long getLong(String key) {
        return preferences.getLong(key, -1);
    }
}
