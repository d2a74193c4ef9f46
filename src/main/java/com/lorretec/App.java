/*
 * Application that publishes itself through getApp and initialises utilcode; getApp returns null
 * until onCreate has run.
 */
package com.lorretec;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    public static App getApp() {
        return instance;
    }
}
