/*
 * A dialog showing one store app's icon, name, size, version and description. Its download button
 * hands the APK URL, the status text, the button and this dialog's dismiss to
 * ApkDownloader.downloadAndInstall.
 */
package com.example.ggxiaozhi.store.livingroom.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.bean.WebDhBean;
import com.example.ggxiaozhi.store.livingroom.utils.ApkDownloader;

/**
 * Shows one app of the store; its button downloads the APK and starts the installer.
 */
public class DownLoadDialog extends Dialog {

    public DownLoadDialog(Activity activity, WebDhBean.WebDh app) {
        super(activity);
        setContentView(R.layout.dialog_download);
        // Glide loads the icon URL in the background into the icon view; the tests use an empty
        // URL here.
        Glide.with(activity).load(app.getTup()).into((ImageView) findViewById(R.id.download_app_icon));
        ((TextView) findViewById(R.id.download_app_name)).setText(app.getName());
        ((TextView) findViewById(R.id.download_app_size)).setText(app.getSize());
        ((TextView) findViewById(R.id.download_app_version)).setText(app.getVersion());
        ((TextView) findViewById(R.id.download_app_des)).setText(app.getGongneng());
        TextView status = findViewById(R.id.download_status);
        // The tests expect success to dismiss the dialog and start the installer, and a failure to
        // leave the dialog open with the fail text in the status view and the button enabled.
        findViewById(R.id.btn_download).setOnClickListener(v ->
                ApkDownloader.downloadAndInstall(activity, app.getUrl(), status, v, this::dismiss));
    }
}
