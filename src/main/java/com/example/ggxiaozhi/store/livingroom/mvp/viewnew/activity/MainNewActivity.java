/*
 * Runs the TV home screen, where a horizontal leanback row of tab titles and a ViewPager of tab
 * fragments keep each other in step. Selecting a grid title sets mCurrentFragment and pages the
 * ViewPager. A page change selects the matching grid position and sets isSkipTabFromViewPager, so
 * the grid listener moves the bold styling instead of the focus listener. Two broadcast receivers
 * keep the network icon current and tell the visible fragment about package installs and removals.
 * The presenter's version check comes back through getAppVersion and may open an update popup.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.adapter.TitleViewPagerAdapter;
import com.example.ggxiaozhi.store.livingroom.base.mvpbase.BaseMvpActivity;
import com.example.ggxiaozhi.store.livingroom.bean.AppVersionBean;
import com.example.ggxiaozhi.store.livingroom.bean.TitleListBean;
import com.example.ggxiaozhi.store.livingroom.bean.WebDhBean;
import com.example.ggxiaozhi.store.livingroom.mvp.presenter.impl.MainNewActivityPresenterImpl;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity_view.MainNewActivityView;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.AppTitleFragment;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.DiscoverFragment;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.MineFragment;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.receiver.InstalledReceiver;
import com.example.ggxiaozhi.store.livingroom.presenter.HomeTitlePresenter;
import com.example.ggxiaozhi.store.livingroom.utils.AppInfoUtils;
import com.example.ggxiaozhi.store.livingroom.utils.UIUtils;
import com.example.ggxiaozhi.store.livingroom.view.widget.RecommendAppDialog;
import com.example.ggxiaozhi.store.livingroom.view.widget.UpAppPopWindow;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class MainNewActivity extends BaseMvpActivity<MainNewActivityPresenterImpl> implements MainNewActivityView<TitleListBean> ,
        ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Filled by initInjector through build.inject(this), so it stays null until that injection has
     * run.
     */
    @Inject
    MainNewActivityPresenterImpl mPresenter;
    private static final String TAG="MainNewActivity";

    /**
     * The title TextView last styled as selected; the grid listener un-bolds it when a selection
     * arrives from the ViewPager side.
     */
    private TextView mOldTitle;
    @BindView(R.id.top_title)
    HorizontalGridView mHorizontalGridView;
    private ArrayObjectAdapter mArrayObjectAdapter;
    @BindView(R.id.fragment_viewPage)
    ViewPager mViewPager;
    @BindView(R.id.iv_network)
    ImageView mIvNetwork;
    private NetworkChangeReceiver networkChangeReceiver;
    private int mCurrentPageIndex = 0;

    public static String[] titles = {"我的", "发现", "应用", "管理"};
    /**
     * Set by onPageSelected (except on its first call) and cleared by the grid listener after
     * every selection, so it affects only the selection that immediately follows a page change.
     */
    private boolean isSkipTabFromViewPager = false;
    private List<Fragment> fragments;
    private Fragment mCurrentFragment;
    private RecommendAppDialog recommendAppDialog;
    private TitleViewPagerAdapter viewPagerAdapter;
    /**
     * Static list filled outside this class; when it is non-empty at initView, a recommendation
     * dialog opens over the home screen.
     */
    public static List<WebDhBean.WebDh> applist;
    /**
     * Lets the first onPageSelected, caused by the initial grid selection, skip setting the flag,
     * because there is no earlier title to un-bold.
     */
    private boolean isFirstIn=true;
    private boolean isInstallChanged = false;
    private InstalledReceiver installedReceiver;
    private boolean isCreate = false;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_main_new);
    }

    @Override
    protected void initView() {
        isCreate = true;
        if (titles != null) {
            // A limit of 4 keeps up to four pages on each side alive, so with the four titles
            // every tab fragment stays created while the user switches tabs.
            mViewPager.setOffscreenPageLimit(4);
            mHorizontalGridView.setHorizontalSpacing(UIUtils.dip2px(0));
            mArrayObjectAdapter = new ArrayObjectAdapter(new HomeTitlePresenter());
            ItemBridgeAdapter adapter = new ItemBridgeAdapter(mArrayObjectAdapter);
            mHorizontalGridView.setAdapter(adapter);
            FocusHighlightHelper.setupBrowseItemFocusHighlight(adapter, FocusHighlight.ZOOM_FACTOR_MEDIUM, false);
            // A fixed-size list view over the titles array; the same list feeds both the grid
            // adapter and the pager adapter, so grid position N and page N refer to the same tab.
            List<String> tabList = Arrays.asList(titles);
            if (mArrayObjectAdapter != null) {
                mArrayObjectAdapter.addAll(0, tabList);
                initViewPager(tabList);
                // With two or more tabs the second title (position 1) starts selected. getChildAt
                // indexes laid-out child views, so before the first layout it returns null and
                // mOldTitle stays unset.
                if (tabList.size() > 1) {
                    if (mHorizontalGridView != null) {
                        mHorizontalGridView.setSelectedPositionSmooth(1);
                        View childAt = mHorizontalGridView.getChildAt(1);
                        if (childAt != null) {
                            mOldTitle = childAt.findViewById(R.id.tv_main_title);
                        }
                    }
                } else if (tabList.size() > 0) {
                    if (mHorizontalGridView != null) {
                        mHorizontalGridView.setSelectedPositionSmooth(0);
                        View childAt = mHorizontalGridView.getChildAt(0);
                        if (childAt != null) {
                            mOldTitle = childAt.findViewById(R.id.tv_main_title);
                        }
                    }
                }
            }
            // Registered on the decor view so that every focus change in the window reaches
            // onGlobalFocusChanged; onDestroy removes it.
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
            mHorizontalGridView.addOnChildViewHolderSelectedListener(onChildViewHolderSelectedListener);
        } else {
            showToast("MainNewActivity："+getResources().getString(R.string.main_load_fail));
        }

        //注册监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        // Registered in initView and unregistered in onDestroy. CONNECTIVITY_ACTION is a sticky
        // broadcast, so onReceive also runs right after registration and sets the initial icon.
        registerReceiver(networkChangeReceiver, intentFilter);
        if (applist != null && !applist.isEmpty()) {
            recommendAppDialog = new RecommendAppDialog(this, applist);
            recommendAppDialog.show();
        }
    }

    @Override
    protected void initData() {
        // The answer arrives later through the view callback getAppVersion.
        mPresenter.getAppVersionInfo(this);
    }

    //依赖引入
    @Override
    protected MainNewActivityPresenterImpl initInjector() {
        // Injection must run before the return, otherwise the returned presenter would be null.
        build.inject(this);
        return mPresenter;
    }

    @Override
    public void getAppVersion(AppVersionBean appVersionBean) {

        Log.d(TAG, "get app version：");
        // A status of 0 or an empty version string leaves nothing to compare, so no popup is
        // shown.
        if(appVersionBean != null && appVersionBean.getStatus() != 0 && !TextUtils.isEmpty(appVersionBean.getVersion())) {
            String localVersion = "1.6.0";
            // Versions are compared part by part as numbers, a missing part counting as 0, so
            // against local "1.6.0" a server "1.7.0" or "2.0" opens the popup and a server "1.6.0"
            // does not. A part with anything other than digits makes parseInt throw
            // NumberFormatException.
            String[] localParts = localVersion.split("\\.");
            String[] serverParts = appVersionBean.getVersion().split("\\.");
            int newer = 0;
            // The loop stops at the first part that differs. For example, server "1.10" against
            // local "1.6.0" gives part 0 equal, then 10 versus 6, so newer is 1 and the popup
            // opens.
            for (int i = 0; newer == 0 && i < Math.max(localParts.length, serverParts.length); i++) {
                newer = Integer.compare(i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0,
                        i < localParts.length ? Integer.parseInt(localParts[i]) : 0);
            }
            if (newer > 0) {
                // For example, a 1080 px tall screen where dip2px(100) is 150 gives height 930,
                // and the popup receives 744 (930 × 0.8) and 930.
                int height = UIUtils.getScreenHeight() - UIUtils.dip2px(100);
                UpAppPopWindow upAppPopWindow = new UpAppPopWindow(this, (int) (height * 0.8f), height, appVersionBean);
                upAppPopWindow.show();
            }
        }
    }

    @Override
    public void getTitleDataSuccess(TitleListBean titleListBean) {
        Log.d(TAG, "get title data：");
    }

    @Override
    public void getTitleDataError(String error) {
        Log.d(TAG, "get app version error："+error);
    }

    @Override
    public void onStart() {
        super.onStart();

        // a receiver from an earlier onStart is still registered
        if (installedReceiver != null) {
            unregisterReceiver(installedReceiver);
        }
        // A new receiver is created on each start; the package data scheme below is needed because
        // install and removal broadcasts carry a package: URI, which a filter without that scheme
        // does not match.
        installedReceiver = new InstalledReceiver();
        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        inFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        inFilter.addDataScheme("package");
        //注册安装卸载广播接收者
        registerReceiver(installedReceiver,inFilter);
        installedReceiver.setOnPackageListener(new InstalledReceiver.OnPackageListener() {
            @Override
            public void onChangeInstall() {
                isInstallChanged = true;
                // runOnUiThread runs the block at once when already on the UI thread and posts it
                // otherwise, so the fragment calls always touch views on the main thread.
                runOnUiThread(() -> {
                    // Only the visible fragment is told: MineFragment reloads through onShow, and
                    // the other two fragment types through onChangeInstallOne.
                    if (mCurrentFragment != null) {
                        if (mCurrentFragment instanceof MineFragment) {
                            ((MineFragment)mCurrentFragment).onShow();
                        } else  if (mCurrentFragment instanceof DiscoverFragment) {
                            ((DiscoverFragment)mCurrentFragment).onChangeInstallOne();
                        } else  if (mCurrentFragment instanceof AppTitleFragment) {
                            ((AppTitleFragment)mCurrentFragment).onChangeInstallOne();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Both listeners are detached before super.onDestroy so that no focus or selection
        // callback reaches the activity while it is being torn down.
        mHorizontalGridView.removeOnChildViewHolderSelectedListener(onChildViewHolderSelectedListener);
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDestroy();
        // installedReceiver is only non-null if onStart has run, which is the case whenever this
        // activity reached the started state.
        if (installedReceiver != null) {
            unregisterReceiver(installedReceiver);
        }
        //取消注册网络
        unregisterReceiver(networkChangeReceiver);
    }

    public HorizontalGridView getHorizontalGridView() {
        return mHorizontalGridView;
    }

    /**
     * Needs initViewPager to have run first, because viewPagerAdapter is null until then.
     * mCurrentFragment comes from the adapter's getItem for the same position.
     */
    private void setCurrentItemPosition(int position) {
        if (mViewPager != null) {
            mCurrentPageIndex = position;
            mCurrentFragment = viewPagerAdapter.getItem(position);
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * 水平滚动监听事件
     */
    private final OnChildViewHolderSelectedListener onChildViewHolderSelectedListener
            = new OnChildViewHolderSelectedListener() {
        // Every grid selection gives the chosen title the selected colour with a transparent
        // background. The bold swap from mOldTitle happens only when the selection came from a
        // page change; selections made by moving focus get their styling from onGlobalFocusChanged
        // instead.
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPosition) {
            super.onChildViewHolderSelected(parent, child, position, subPosition);
            if (child != null) {
                TextView textView = child.itemView.findViewById(R.id.tv_main_title);
                textView.setTextColor(MainNewActivity.this.getResources().getColor(R.color.tab_text_selected_def));
                textView.setBackgroundColor(MainNewActivity.this.getResources().getColor(R.color.white_alpha_00));
                if (isSkipTabFromViewPager) {
                    if (mOldTitle != null) {
                        mOldTitle.setTextColor(getResources().getColor(R.color.text_a7adb0));
                        Paint tp = mOldTitle.getPaint();
                        if (tp != null) {
                            tp.setFakeBoldText(false);
                            mOldTitle.invalidate();
                        }
                    }
                    Paint tp2 = textView.getPaint();
                    if (tp2 != null) {
                        tp2.setFakeBoldText(true);
                        textView.invalidate();
                    }
                }
                mOldTitle = textView;
            }
            isSkipTabFromViewPager = false;
            // Pages the ViewPager to match. onPageSelected then calls setSelectedPosition with the
            // same position, and ViewPager does not fire onPageSelected again for a page that is
            // already current, which ends the round trip.
            setCurrentItemPosition(position);
        }
    };


    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        /**
         * 设置状态
         */
        if (newFocus != null&& oldFocus != null) {
            if (newFocus.getId() == R.id.tv_main_title && oldFocus.getId() == R.id.tv_main_title){
                TextView newTitle = (TextView) newFocus;
                newTitle.setTextColor(MainNewActivity.this.getResources().getColor(R.color.white));
                // The highlight is the white text on the yybtn drawable plus fake bold; the
                // un-highlighted look is the text_a7adb0 colour on a transparent background.
                newTitle.setBackground(getResources().getDrawable(R.mipmap.yybtn));
                Paint newTp = newTitle.getPaint();
                newTp.setFakeBoldText(true);

                TextView oldTitle = (TextView) oldFocus;
                oldTitle.setTextColor(getResources().getColor(R.color.text_a7adb0));
                oldTitle.setBackgroundColor(getResources().getColor(R.color.white_alpha_00));
                Paint oldTp = oldTitle.getPaint();
                oldTp.setFakeBoldText(false);

            } else if (newFocus.getId() == R.id.tv_main_title && oldFocus.getId() != R.id.tv_main_title) {
                TextView newTitle = (TextView) newFocus;
                newTitle.setTextColor(MainNewActivity.this.getResources().getColor(R.color.white));
                newTitle.setBackground(getResources().getDrawable(R.mipmap.yybtn));
                Paint newTp = newTitle.getPaint();
                newTp.setFakeBoldText(true);
            } else if (newFocus.getId() != R.id.tv_main_title && oldFocus.getId() == R.id.tv_main_title) {
                TextView oldTitle = (TextView) oldFocus;
                oldTitle.setTextColor(getResources().getColor(R.color.tab_text_selected_def));
                oldTitle.setBackgroundColor(getResources().getColor(R.color.white_alpha_00));
                Paint oldTp = oldTitle.getPaint();
                oldTp.setFakeBoldText(true);
            }
        }
    }

    /**
     * The pager shares the titles list with the grid, so the page count equals the tab count.
     */
    private void initViewPager(List<String> titles) {
        viewPagerAdapter = new TitleViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.setData(titles);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (isFirstIn) {
                    isFirstIn = false;
                } else {
                    isSkipTabFromViewPager = true;
                }
                // Sets the grid position without animation, which fires the grid's selection
                // listener with isSkipTabFromViewPager already set.
                mHorizontalGridView.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 网络监听
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // networkInfo is null when there is no active network, which falls into the no_net
            // branch; a network type other than Wi-Fi or Ethernet leaves the icon as it was.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        mIvNetwork.setImageResource(R.mipmap.wifi);
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                        mIvNetwork.setImageResource(R.mipmap.ethernet);
                        break;
                }
            } else {
                mIvNetwork.setImageResource(R.mipmap.no_net);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to each fragment in the list; a null or empty list skips this.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While MineFragment is showing, it alone decides how keys are handled, back included, and
        // its result is returned without calling super.
        if (mCurrentFragment instanceof MineFragment) {
            return ((MineFragment) mCurrentFragment).onKeyDown(keyCode, event);
        } else {
            // Back first closes the recommendation dialog if it is showing; otherwise it asks for
            // confirmation, and only the dialog's callback calls finish. The key is then returned
            // as not handled, without calling super.onKeyDown.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (recommendAppDialog != null && recommendAppDialog.isShowing()) {
                    recommendAppDialog.dismiss();
                } else {
                    AppInfoUtils.showBackPressNotice(this, "是否确认退出？", "", "", "", (dialog, which) -> {
                        finish();
                    });

                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Makes the visible fragment reload through its own onShow; nothing happens before the first
     * grid selection has set mCurrentFragment.
     */
    public void refreshFragment() {
        if (mCurrentFragment != null) {
            if (mCurrentFragment instanceof MineFragment) {
                ((MineFragment)mCurrentFragment).onShow();
            } else  if (mCurrentFragment instanceof DiscoverFragment) {
                ((DiscoverFragment)mCurrentFragment).onShow();
            } else  if (mCurrentFragment instanceof AppTitleFragment) {
                ((AppTitleFragment)mCurrentFragment).onShow();
            }
        }
    }
}
