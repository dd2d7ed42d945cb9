/*
 * downloadAndInstall disables the button, shows 0%, and downloads on a new thread into cache/apk
 * under the URL's last path segment. Progress is posted to the TextView as bytes arrive. Back on
 * the UI thread the button is re-enabled. On success the file is handed to the installer through a
 * FileProvider URI, and onInstall runs.
 */
package com.example.ggxiaozhi.store.livingroom.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.example.ggxiaozhi.store.livingroom.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an APK into the cache, showing the progress in a TextView, then starts the system
 * installer for it. A failed download says so and lets the button be pressed again.
 */
public class ApkDownloader {

    /**
     * One shared client, so its connection pool is reused across downloads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void downloadAndInstall(Activity activity, String url, TextView status, View button, Runnable onInstall) {
        button.setEnabled(false);
        status.setText(activity.getString(R.string.downloading, 0));
        new Thread(() -> {
            File file = new File(activity.getCacheDir(), "apk/" + Uri.parse(url).getLastPathSegment());
            boolean success = download(url, file, status);
            activity.runOnUiThread(() -> {
                button.setEnabled(true);
                if (success) {
                    // The authority is the package name plus .fileprovider. The read grant lets
                    // the installer open this content URI.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                    onInstall.run();
                } else {
                    status.setText(R.string.download_fail);
                }
            });
        }).start();
    }

    private static boolean download(String url, File file, TextView status) {
        // Creates the apk folder on first use; FileOutputStream fails if the folder is missing.
        file.getParentFile().mkdirs();
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body counts as failure before any file is written.
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            // contentLength is -1 when the server sends no length, and then no percentage is
            // shown.
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Multiplying as long avoids int overflow. For example, done 4096 of total
                        // 16384 gives 4096*100/16384 = 25.
                        int percent = (int) (done * 100 / total);
                        // This loop runs on the worker thread, so the text is set through post on
                        // the UI thread.
                        status.post(() -> status.setText(status.getContext().getString(R.string.downloading, percent)));
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
