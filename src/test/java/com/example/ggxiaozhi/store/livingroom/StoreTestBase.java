/*
 * Shared harness for the app's Robolectric tests on a 960×540 landscape screen. One store server
 * runs per test class on a port the system picks, and its address is published as the system
 * property store.url, which HttpManager reads on every request. resetStatics clears the app's
 * static hand-over fields before each test. start() runs SplashActivity, catches the intent it
 * starts and builds MainNewActivity from it, and every wait goes through waitFor(), which pumps
 * the main looper while background requests finish.
 */
package com.example.ggxiaozhi.store.livingroom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity.MainNewActivity;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity.SplashActivity;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.AppTitleFragment;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.DiscoverFragment;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.MineFragment;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.receiver.InstalledReceiver;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.function.Supplier;

import storeserver.StoreServer;

/**
 * Runs the app in Robolectric against the stand-in store, started for each test class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public abstract class StoreTestBase {

    /**
     * Shared by all tests of a class and set in startStore before any of them runs.
     */
    protected static StoreServer store;

    @BeforeClass
    public static void startStore() throws Exception {
        // Port 0 lets the system pick a free port, and url() reports the one chosen.
        store = StoreServer.start(0);
        System.setProperty("store.url", store.url());
    }

    @AfterClass
    public static void stopStore() {
        store.stop();
    }

    /** The app keeps its pages and hand-overs in static fields: each test starts as a new process. */
    @Before
    public void resetStatics() {
        MainNewActivity.applist = null;
        AppTitleFragment.titlelist = null;
        DiscoverFragment.instance = null;
        MineFragment.instance = null;
        // Chained assignment: all three states become finish_app.
        InstalledReceiver.appState = InstalledReceiver.discoverState = InstalledReceiver.mineState = "finish_app";
        // Undoes any test that pointed the requests at another address.
        System.setProperty("store.url", store.url());
    }

    /** Runs what the test left posted, such as Butter Knife's re-enabling of clicks. */
    @After
    public void idle() {
        // idle() runs only tasks that are already due and does not move the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the launcher as a user would and returns the main screen it opens. */
    public static MainNewActivity start() {
        return start(store.url());
    }

    /** As {@link #start()}, with the main screen's own requests sent to the given store address. */
    public static MainNewActivity start(String mainStoreUrl) {
        // Out of touch mode, views that are only focusable can take focus, which the focus and key
        // driven tests need.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV has no touch mode
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Polls until the splash screen has started something; the intent is consumed here, so a
        // test's later getNextStartedActivity calls see only the intents that test caused.
        Intent main = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Switched only after the splash screen ran, so the splash screen's requests used whatever
        // address was set before.
        System.setProperty("store.url", mainStoreUrl);
        return Robolectric.buildActivity(MainNewActivity.class, main).setup().get();
    }

    /** Selects a tab of the main screen and waits for its page. */
    public static void showPage(MainNewActivity main, int page) {
        main.getHorizontalGridView().setSelectedPosition(page);
        ViewPager pager = main.findViewById(R.id.fragment_viewPage);
        waitFor(() -> pager.getCurrentItem() == page);
    }

    /** Installs an app that can be opened. */
    public static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        // Restricted to the package, so a query for that package's launcher activity finds
        // packageName + ".Main".
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    /** Runs the main looper (its clock too, so animations end) until the value is there (not null, not false), for at most 10 s. */
    public static <T> T waitFor(Supplier<T> value) {
        // The deadline uses the real clock. Each pass advances the looper's own clock by 20 ms,
        // running whatever falls due, then sleeps 10 ms so io threads can answer. Any value that
        // is neither null nor Boolean.FALSE ends the wait, so waitFor(() -> true) returns after
        // one pass.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test with an AssertionError instead of ending the wait
                // early.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
