/*
 * Holds the name, package name, version name and icon of one installed app. All four are set once
 * in the constructor and read through getters, with no setters.
 */
package com.example.ggxiaozhi.store.livingroom.bean;

import android.graphics.drawable.Drawable;

/**
 * An app installed on the device.
 */
public class AppInfo {

    private String name;
    private String packageName;
    private String versionName;
    /**
     * The icon object itself is kept, not a resource id.
     */
    private Drawable icon;

    public AppInfo(String name, String packageName, String versionName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.versionName = versionName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
