/*
 * Holds the status, version name and download URL from the store's reply. They are set once in the
 * constructor and exposed only through getters.
 */
package com.example.ggxiaozhi.store.livingroom.bean;

/**
 * The store's latest version of this app and where its APK is.
 */
public class AppVersionBean {

    private int status;
    private String version;
    private String url;

    public AppVersionBean(int status, String version, String url) {
        this.status = status;
        this.version = version;
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
