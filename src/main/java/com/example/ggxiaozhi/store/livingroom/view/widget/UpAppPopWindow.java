/*
 * A popup offering a newer version of this app. It shows the new version number, and its update
 * button hands the URL, status text, button and dismiss to ApkDownloader. The popup keeps its
 * Activity so show can place it on that window.
 */
package com.example.ggxiaozhi.store.livingroom.view.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.bean.AppVersionBean;
import com.example.ggxiaozhi.store.livingroom.utils.ApkDownloader;

/**
 * Offers the store's newer version of this app; its button downloads and installs it.
 */
public class UpAppPopWindow extends PopupWindow {

    private final Activity mActivity;

    public UpAppPopWindow(Activity activity, int width, int height, AppVersionBean bean) {
        // The last argument makes the popup focusable, so it takes key events, including D-pad and
        // Back, while shown.
        super(View.inflate(activity, R.layout.pop_up_app, null), width, height, true);
        mActivity = activity;
        View view = getContentView();
        ((TextView) view.findViewById(R.id.up_app_version)).setText(activity.getString(R.string.new_version, bean.getVersion()));
        TextView status = view.findViewById(R.id.up_app_status);
        view.findViewById(R.id.btn_update).setOnClickListener(v ->
                ApkDownloader.downloadAndInstall(activity, bean.getUrl(), status, v, this::dismiss));
    }

    public void show() {
        // Centred over the Activity's decor view with no offset, so the Activity's window must be
        // attached before show is called.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
