/*
 * Static helpers for sizes, inflation and the focus scale animation. They all use one application
 * Context, so init must run before any of them.
 */
package com.example.ggxiaozhi.store.livingroom.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Screen sizes, inflation and focus animation on the application context.
 */
public class UIUtils {

    private static Context sContext;

    public static void init(Context context) {
        // The application context is kept rather than the given one, so an Activity passed in is
        // not held by this static field.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10dp at density 1.5
        // gives 15.5, which becomes 15.
        return (int) (dp * sContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return sContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static View inflate(int layoutId) {
        // The view is inflated with no parent, so root layout params from the XML are not applied
        // until it is added to a parent.
        return LayoutInflater.from(sContext).inflate(layoutId, null);
    }

    /**
     * Scales a focused view up and puts it back when it loses focus.
     */
    public static void setFocusAnimator(View view, boolean hasFocus) {
        // Focus grows the view to 110% over 150 ms, and losing focus takes it back to 100%.
        float scale = hasFocus ? 1.1f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}
