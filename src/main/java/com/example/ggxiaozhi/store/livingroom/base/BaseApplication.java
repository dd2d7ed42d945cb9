/*
 * Hands the application context to UIUtils in onCreate, which runs before any activity of the
 * process is created.
 */
package com.example.ggxiaozhi.store.livingroom.base;

import android.app.Application;

import com.example.ggxiaozhi.store.livingroom.utils.UIUtils;

/**
 * Gives UIUtils the application context when the process starts.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
    }
}
