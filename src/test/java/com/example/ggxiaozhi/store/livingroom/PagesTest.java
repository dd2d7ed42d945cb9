/*
 * Drives the main screen's pages in Robolectric against the store that StoreTestBase starts, and
 * checks what the user sees and which intents the app starts. Each test plants packages with
 * install() before start(), picks a page with showPage(), then polls with waitFor() because the
 * pages fill from background requests. Clicks and keys are checked through the intents the shadow
 * application records or through ShadowDialog's latest dialog. The expected counts and names come
 * from the store's data set.
 */
package com.example.ggxiaozhi.store.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity.MainNewActivity;
import com.example.ggxiaozhi.store.livingroom.view.widget.DownLoadDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PagesTest extends StoreTestBase {

    /**
     * Its shadow records each started intent, and getNextStartedActivity hands each one out once,
     * in order, so start() has already taken the launcher's intent before a test looks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void discoverMarksInstalledAppsAndOpensOrDownloadsThem() {
        // Installed before start() so the package already exists when the page marks which apps
        // are installed.
        install("com.example.tv.video", "2.1.0");
        MainNewActivity main = start();
        // Dismissed so the dialog checked after the click below can only be one the click opened.
        ShadowDialog.getLatestDialog().dismiss();
        VerticalGridView grid = main.findViewById(R.id.discover_recycler);
        // Counts laid-out child views rather than adapter items, so this waits until all six items
        // are on screen.
        waitFor(() -> grid.getChildCount() == 6);
        View installed = grid.getChildAt(0);
        View other = grid.getChildAt(1);
        assertEquals("云视听影院", ((TextView) installed.findViewById(R.id.discover_app_name)).getText().toString());
        assertEquals("极速赛车", ((TextView) other.findViewById(R.id.discover_app_name)).getText().toString());
        // The installed mark shows only on the item whose package install() planted.
        assertEquals(View.VISIBLE, installed.findViewById(R.id.is_install).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.is_install).getVisibility());

        installed.performClick();
        // The launch intent names the package that install() registered a launcher activity for.
        assertEquals("com.example.tv.video", shadowOf(app).getNextStartedActivity().getPackage());
        other.performClick();
        DownLoadDialog dialog = (DownLoadDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("45.3M", ((TextView) dialog.findViewById(R.id.download_app_size)).getText().toString());
    }

    @Test
    public void appsPageShowsAColumnPageByPageAndAnEmptyColumn() {
        MainNewActivity main = start();
        // Tab 2 is the apps page, with three column tabs and a grid whose first page holds 10
        // items.
        showPage(main, 2);
        HorizontalGridView columns = main.findViewById(R.id.app_title_tabs);
        waitFor(() -> columns.getChildCount() == 3);
        VerticalGridView grid = main.findViewById(R.id.category_app_recycler_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);

        // Item 9 may be off screen, so the grid scrolls to it and the test waits for its holder
        // before focusing it; focusing the last loaded item fetches the next page, which takes the
        // count from 10 to 12.
        grid.setSelectedPosition(9);
        waitFor(() -> grid.findViewHolderForAdapterPosition(9) != null);
        grid.findViewHolderForAdapterPosition(9).itemView.requestFocus();
        waitFor(() -> grid.getAdapter().getItemCount() == 12);

        columns.setSelectedPosition(2);
        // Compares references because the grid is rebuilt when the column changes; the third
        // column has no apps, so its empty notice shows.
        waitFor(() -> main.findViewById(R.id.category_app_recycler_view) != grid);
        waitFor(() -> main.findViewById(R.id.data_no).getVisibility() == View.VISIBLE);
    }

    @Test
    public void minePageListsInstalledAppsOpensThemAndUninstallsFromTheMenu() {
        install("com.example.tv.video", "2.1.0");
        MainNewActivity main = start();
        showPage(main, 0);
        RecyclerView grid = main.findViewById(R.id.mine_recycler);
        // findItem returns null until the item is laid out, and a null result keeps waitFor
        // polling.
        View item = waitFor(() -> findItem(grid, "com.example.tv.video"));

        item.performClick();
        assertEquals("com.example.tv.video", shadowOf(app).getNextStartedActivity().getPackage());
        // The item is focused before the menu key so that the bottom box acts on this package, as
        // the uninstall intent's data confirms.
        item.requestFocus();
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_bottom_box).getVisibility());
        main.findViewById(R.id.btn_uninstall).performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.tv.video", uninstall.getDataString());
    }

    @Test
    public void manageButtonsShowTheNotice() {
        MainNewActivity main = start();
        showPage(main, 3);
        assertEquals("版本号：1.6.0", ((TextView) main.findViewById(R.id.version_text)).getText().toString());
        // Dismissed so that a showing latest dialog after the click can only be a new one.
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.btn_feedback).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Polled because the notice view may not be shown as soon as the dialog is.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_notice).isShown());
    }

    /** The item of the Mine grid whose name is the given package's label. */
    private View findItem(RecyclerView grid, String packageName) {
        // install() sets no label, so the expected text is taken from the package manager rather
        // than written out.
        String label = app.getPackageManager().getApplicationLabel(
                shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName).applicationInfo).toString();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) grid.getChildAt(i);
            // Assumes each item's second child is its name TextView; with a different layout the
            // cast fails.
            if (((TextView) child.getChildAt(1)).getText().toString().equals(label)) {
                return child;
            }
        }
        return null;
    }
}
