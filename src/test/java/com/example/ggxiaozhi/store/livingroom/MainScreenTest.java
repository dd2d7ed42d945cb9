/*
 * Tests the main screen through MainNewActivity: the tab row and pages, Back handling, the update
 * offer, refreshing after package changes, and the network icon. start and showPage come from
 * StoreTestBase, and the InstalledReceiver state fields show how far each page got after a package
 * change.
 */
package com.example.ggxiaozhi.store.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.ggxiaozhi.store.livingroom.bean.AppVersionBean;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity.MainNewActivity;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.DiscoverFragment;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.receiver.InstalledReceiver;
import com.example.ggxiaozhi.store.livingroom.view.widget.RecommendAppDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MainScreenTest extends StoreTestBase {

    @Test
    public void tabsStartOnDiscoverAndSwitchPages() {
        MainNewActivity main = start();
        ViewPager pager = main.findViewById(R.id.fragment_viewPage);
        // Four tabs are expected, and the pager must open on item 1, the Discover page.
        assertEquals(4, main.getHorizontalGridView().getAdapter().getItemCount());
        assertEquals("管理", ((TextView) main.getHorizontalGridView().getChildAt(3)).getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(DiscoverFragment.instance.getUserVisibleHint());
        showPage(main, 2);
        TextView tab = (TextView) main.getHorizontalGridView().getChildAt(2);
        // After switching to page 2, its tab must use the selected text colour and its content
        // must be on screen.
        assertEquals(main.getResources().getColor(R.color.tab_text_selected_def), tab.getCurrentTextColor());
        assertTrue(main.findViewById(R.id.app_title_tabs).isShown());
    }

    @Test
    public void backClosesTheRecommendationsThenAsksBeforeQuitting() {
        MainNewActivity main = start();
        // The recommendation dialog opens at start, so it is the latest dialog shown.
        RecommendAppDialog dialog = (RecommendAppDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView apps = dialog.findViewById(R.id.recommend_recycler);
        assertEquals(3, apps.getAdapter().getItemCount());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back only closes the dialog; the Activity must keep running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        // The second Back shows the quit dialog, and only its positive button finishes the
        // Activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog quit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否确认退出？", shadowOf(quit).getTitle().toString());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
    }

    @Test
    public void onlyANewerStoreVersionOffersTheUpdate() {
        MainNewActivity main = start();
        // 1.6.0 is the app's own version, so no popup should appear.
        main.getAppVersion(new AppVersionBean(1, "1.6.0", store.url() + "files/store.apk"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        main.getAppVersion(new AppVersionBean(1, "1.7.0", store.url() + "files/store.apk"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("发现新版本 1.7.0", ((TextView) popup.getContentView().findViewById(R.id.up_app_version)).getText().toString());
        // "2.0" has fewer parts than "1.6.0" but is still newer, so it must be offered too.
        main.getAppVersion(new AppVersionBean(1, "2.0", store.url() + "files/store.apk"));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("发现新版本 2.0", ((TextView) popup.getContentView().findViewById(R.id.up_app_version)).getText().toString());
    }

    @Test
    public void aPackageChangeRefreshesThePageShownAndTheOthersWhenShown() {
        MainNewActivity main = start();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tv.video"));
        RuntimeEnvironment.getApplication().sendBroadcast(added);
        // Only the page on screen refreshes right away when the package-added broadcast arrives.
        waitFor(() -> InstalledReceiver.discoverState.equals("finish_app"));
        assertNotEquals("finish_app", InstalledReceiver.mineState);
        // Showing page 0 must run the refresh that was held back for it.
        showPage(main, 0);
        waitFor(() -> InstalledReceiver.mineState.equals("finish_app"));
    }

    /** The pages' first loads fail; package changes and tab switches must still leave the pages up. */
    @Test
    public void aPackageChangeAfterFailedLoadsKeepsThePagesUp() {
        // The store base URL points at a missing path, so every first load fails.
        MainNewActivity main = start(store.url() + "missing/");
        View discoverLoading = DiscoverFragment.instance.getView().findViewById(R.id.loading_box);
        // The loading box must go away even after a failed load.
        waitFor(() -> discoverLoading.getVisibility() == View.GONE);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tv.video"));
        RuntimeEnvironment.getApplication().sendBroadcast(added);
        waitFor(() -> InstalledReceiver.discoverState.equals("finish_app"));

        showPage(main, 2);
        View appLoading = waitFor(() -> main.findViewById(R.id.app_title_content).findViewById(R.id.loading_box));
        waitFor(() -> appLoading.getVisibility() == View.GONE);
        RuntimeEnvironment.getApplication().sendBroadcast(added);
        // A later package change must still reach the App page after its own load failed.
        waitFor(() -> InstalledReceiver.appState.equals("finish_app"));

        showPage(main, 1);
        // Coming back to Discover must leave it visible to the user.
        assertTrue(DiscoverFragment.instance.getUserVisibleHint());
    }

    @Test
    public void theNetworkIconFollowsTheConnection() {
        MainNewActivity main = start();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network is set as active, then the connectivity broadcast is sent so
        // the activity updates the icon.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ImageView icon = main.findViewById(R.id.iv_network);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.wifi);
        // With no active network, the same broadcast must switch the icon to no_net.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.no_net);
    }
}
