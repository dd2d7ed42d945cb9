/*
 * On every broadcast it stores the intent's action in all three static page states, then notifies
 * the listener if one is set.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears apps being installed or removed. Each page's state stays "finish_app" until a change comes;
 * the page sets it back once it has refreshed.
 */
public class InstalledReceiver extends BroadcastReceiver {

    /**
     * Static, so every instance and every page reads the same values: the last action received.
     */
    public static String appState = "finish_app";
    public static String discoverState = "finish_app";
    public static String mineState = "finish_app";

    private OnPackageListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        appState = intent.getAction();
        discoverState = intent.getAction();
        mineState = intent.getAction();
        // Without a listener, only the three states change.
        if (mListener != null) {
            mListener.onChangeInstall();
        }
    }

    public void setOnPackageListener(OnPackageListener listener) {
        mListener = listener;
    }

    public interface OnPackageListener {
        void onChangeInstall();
    }
}
