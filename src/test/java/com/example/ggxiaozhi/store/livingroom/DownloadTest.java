/*
 * Tests DownLoadDialog's button from end to end: a file served by the test store is downloaded
 * into the app cache and the installer is started, or, for a missing file, the dialog stays open
 * and reports the failure.
 */
package com.example.ggxiaozhi.store.livingroom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.ggxiaozhi.store.livingroom.bean.WebDhBean;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity.MainNewActivity;
import com.example.ggxiaozhi.store.livingroom.view.widget.DownLoadDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DownloadTest extends StoreTestBase {

    private DownLoadDialog dialogFor(MainNewActivity main, String apk) {
        // The arguments follow the WebDh constructor order: the icon is empty, the URL points at
        // the named file on the test store, and the package and version are fixed.
        WebDhBean.WebDh app = new WebDhBean.WebDh(1, "", store.url() + "files/" + apk, "视频", "", "", 1, 80, 1, 0, 1,
                "1M", "com.example.tv.video", "2.1.0", 10);
        DownLoadDialog dialog = new DownLoadDialog(main, app);
        dialog.show();
        // Clicking the button starts the download right away; the tests then wait for its result.
        dialog.findViewById(R.id.btn_download).performClick();
        return dialog;
    }

    @Test
    public void downloadFetchesTheApkAndStartsTheInstaller() throws Exception {
        MainNewActivity main = Robolectric.setupActivity(MainNewActivity.class);
        DownLoadDialog dialog = dialogFor(main, "video.apk");
        // waitFor keeps asking until an Activity start is recorded, which is the installer intent.
        Intent install = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK must be offered through the app's file provider under an apk path rather than as
        // a raw file path.
        assertEquals("content://com.example.ggxiaozhi.store.livingroom.fileprovider/apk/video.apk", install.getDataString());
        // The cached copy must match the served file byte for byte, so nothing was lost or changed
        // in the download.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/video.apk")),
                Files.readAllBytes(new File(main.getCacheDir(), "apk/video.apk").toPath()));
        // A successful install start must dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedDownloadSaysSoAndKeepsTheDialog() {
        MainNewActivity main = Robolectric.setupActivity(MainNewActivity.class);
        // The file is missing on the test store, so the download fails.
        DownLoadDialog dialog = dialogFor(main, "missing.apk");
        TextView status = dialog.findViewById(R.id.download_status);
        waitFor(() -> status.getText().toString().equals(main.getString(R.string.download_fail)));
        assertTrue(dialog.isShowing());
        // The button must be enabled again after the failure so the user can retry.
        assertTrue(dialog.findViewById(R.id.btn_download).isEnabled());
    }
}
