/*
 * Initialises SharedPreUtils when the app process starts, before its activities and receivers run.
 */
package com.garmeria;

import android.app.Application;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreUtils.init(this);
    }
}
