/*
 * Shows installed apps in a six-column grid navigated by D-pad focus, with a hidden bottom bar
 * offering uninstall and app-settings actions for the focused app. onCreateView loads the list
 * from AppInfoUtils and wires focus, click and layout listeners; fetchData and onShow reload it
 * while InstalledReceiver.mineState is not "finish_app", then set that state so repeated
 * visibility changes do not reload. mPosition holds the last focused grid index and is shared by
 * the focus listener, the layout listener that restores focus after a refresh, hideMineBottom and
 * both bar actions. onKeyDown returns whether it consumed a key, toggling the bar or asking to
 * exit.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.base.BaseLazyLoadFragment;
import com.example.ggxiaozhi.store.livingroom.bean.AppInfo;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity.MainNewActivity;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.receiver.InstalledReceiver;
import com.example.ggxiaozhi.store.livingroom.utils.AppInfoUtils;
import com.example.ggxiaozhi.store.livingroom.utils.UIUtils;
import com.zhxu.recyclerview.adapter.CommonAdapter;
import com.zhxu.recyclerview.adapter.MultiItemTypeAdapter;
import com.zhxu.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 我的，已安装应用
 */
public class MineFragment extends BaseLazyLoadFragment {

    /**
     * Single shared instance handed out by getInstance; created lazily and never cleared in this
     * class.
     */
    public static MineFragment instance;
    private MainNewActivity mActivity;

    public static MineFragment getInstance() {
        if (instance == null) {
            instance = new MineFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a MainNewActivity; mActivity is later used
        // for the exit dialog and finish.
        mActivity = (MainNewActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility-hint change, both showing and hiding, and reloads unless the
        // receiver state is already "finish_app".
        if (!InstalledReceiver.mineState.equals("finish_app")) {
            fetchData();
        }
    }

    @BindView(R.id.mine_recycler)
    RecyclerView mRecyclerView;
    private List<AppInfo> appInfos;
    private AppInfoAdapter mAdapter;
    /**
     * Index of the last focused grid item; stays -1 until an item first gains focus.
     */
    private int mPosition = -1;
    @BindView(R.id.uninstall_img)
    ImageView uninstall_img;
    @BindView(R.id.uninstall_text)
    TextView uninstall_text;
    @BindView(R.id.btn_uninstall)
    RelativeLayout btn_uninstall;
    @BindView(R.id.set_img)
    ImageView set_img;
    @BindView(R.id.set_text)
    TextView set_text;
    @BindView(R.id.btn_set)
    RelativeLayout btn_set;
    @BindView(R.id.mine_bottom_box)
    LinearLayout mine_bottom_box;
    /**
     * Static, so the flag is shared across instances; set by onShow after a notify and consumed by
     * the next global layout pass.
     */
    private static boolean isRefresh;
    private Context mineContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        mineContext = getContext();
        // Click and bottom-bar actions index appInfos by adapter position, so its order must match
        // the adapter's contents.
        appInfos = AppInfoUtils.getAppInfos(mineContext);
        mAdapter = new AppInfoAdapter(mineContext);
        // GridLayoutManager extends LinearLayoutManager, which is why the later casts to
        // LinearLayoutManager succeed.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mineContext, 6));
        // 添加数据
        mAdapter.addDataAll(appInfos);
        // 设置刷新RecyclerView的Item不闪烁
        mAdapter.setHasStableIds(true);
        // Item获得或失去焦点时设置动画和样式
        mAdapter.setOnItemFocusListener(new MultiItemTypeAdapter.OnItemFocusListener() {

            private TextView titleTV;

            @Override
            public void onItemFocus(View item, RecyclerView.ViewHolder holder, Object data, int pos, boolean hasFocus) {
                // Relies on the item layout's second child being the title TextView.
                titleTV = (TextView) ((ViewGroup) item).getChildAt(1);
                // Focus styling and mPosition updates happen only while the bottom bar is hidden,
                // so moving focus into the bar leaves mPosition on the app the bar acts on.
                if (mine_bottom_box.getVisibility() == View.GONE) {
                    UIUtils.setFocusAnimator(item, hasFocus);
                    if (hasFocus) {
                        mPosition = pos;
                        item.setBackground(getResources().getDrawable(R.drawable.bg_select_box));
                        titleTV.setTextColor(mineContext.getResources().getColor(R.color.white));
                        titleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        item.setBackground(null);
                        titleTV.setTextColor(mineContext.getResources().getColor(R.color.text_a7adb0));
                        titleTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

        });
        // 对每个Item设置点击事件
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                if (!appInfos.get(position).getPackageName().isEmpty() && appInfos.get(position).getPackageName() != null) {
                    AppInfoUtils.openApplication(mineContext.getApplicationContext(), appInfos.get(position).getPackageName());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        /**
         * 重置焦点
         */
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Called on every layout pass but acts only once after onShow sets isRefresh,
                // putting focus back on the previously focused app.
                if (isRefresh) {
                    isRefresh = false;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int totalCount = layoutManager.getItemCount();
                    // Clamps when the list shrank, for example after an uninstall: mPosition 7
                    // with 7 apps left becomes 6, the last item.
                    if (mPosition >= totalCount) {
                        mPosition = totalCount - 1;
                    }
                    View view = layoutManager.findViewByPosition(mPosition);
                    // findViewByPosition gives null when that item is not currently laid out, in
                    // which case focus is left untouched.
                    if (view != null) {
                        view.setSelected(true);
                        view.requestFocus();
                    }
                }
            }
        });
        // 卸载Btn
        btn_uninstall.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Swaps icon and label colour so the focused bar button is visibly highlighted.
                if (hasFocus) {
                    uninstall_img.setImageResource(R.mipmap.ljt1);
                    uninstall_text.setTextColor(getResources().getColor(R.color.white));
                } else {
                    uninstall_img.setImageResource(R.mipmap.ljt);
                    uninstall_text.setTextColor(getResources().getColor(R.color.color9FB9DE));
                }
            }
        });
        // 设置Btn
        btn_set.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    set_img.setImageResource(R.mipmap.qid1);
                    set_text.setTextColor(getResources().getColor(R.color.white));
                } else {
                    set_img.setImageResource(R.mipmap.qid);
                    set_text.setTextColor(getResources().getColor(R.color.color9FB9DE));
                }
            }
        });
        return view;
    }

    @Override
    public void fetchData() {
        // Every lazy-load request goes straight through onShow.
        onShow();
    }

    public void onShow() {
        // mAdapter exists only after onCreateView, so earlier calls skip the reload but still mark
        // the state finished below.
        if (mAdapter != null && InstalledReceiver.mineState != "finish_app") {
            appInfos = AppInfoUtils.getAppInfos(mineContext);
            mAdapter.clearData();
            mAdapter.addDataAll(appInfos);
            // Notifies only when the grid is idle and not mid-layout; otherwise the data is
            // replaced without a notify and isRefresh stays false, so no focus restore happens.
            if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mRecyclerView.isComputingLayout()) {
                mAdapter.notifyDataSetChanged();
                isRefresh = true;
            }
        }
        // Set unconditionally, so later visibility changes will not reload until the receiver
        // changes the state again.
        InstalledReceiver.mineState = "finish_app";
    }

    /**
     * @param keyCode    按键码
     * @param event
     * @return 是否已处理该按键
     */
    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled; key-up events always return false.
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU: // 菜单键
                    // Menu opens the bar only while the grid holds focus and the bar is not
                    // already shown.
                    if (mine_bottom_box.getVisibility() == View.GONE && mRecyclerView.hasFocus()) {
                        showMineBottom();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP: // 上
                    if (mine_bottom_box.getVisibility() == View.VISIBLE) {
                        hideMineBottom();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK: // 返回
                    if (mine_bottom_box.getVisibility() == View.GONE) {
                        // With the bar hidden, back shows a confirm dialog whose listener finishes
                        // the activity; with the bar shown, back just closes it.
                        AppInfoUtils.showBackPressNotice(mActivity,
                                "是否确认退出？", "", "", "", (dialog, which) -> mActivity.finish()
                        );
                        return true;
                    } else if (mine_bottom_box.getVisibility() == View.VISIBLE) {
                        hideMineBottom();
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    private void showMineBottom() {
        mine_bottom_box.setVisibility(View.VISIBLE);
        // Moves focus into the bar so D-pad navigation starts on the uninstall button.
        btn_uninstall.requestFocus();
    }

    private void hideMineBottom() {
        mine_bottom_box.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int totalCount = layoutManager.getItemCount();
        // Returns focus to the remembered app; if that item is not laid out, falls back to item 0
        // when the grid is nonempty and updates mPosition to match.
        View view = layoutManager.findViewByPosition(mPosition);
        if (view != null) {
            view.setSelected(true);
            view.requestFocus();
        } else {
            if (totalCount > 0) {
                mPosition = 0;
                view = layoutManager.findViewByPosition(mPosition);
                if (view != null) {
                    view.setSelected(true);
                    view.requestFocus();
                }
            }
        }
    }

    /**
     * 卸载应用
     */
    @OnClick(R.id.btn_uninstall)
    public void onUnInstallClick() {
        // The bar is hidden first so the grid regains focus before the system screen opens; the
        // target is the app at mPosition.
        if (appInfos != null) {
            hideMineBottom();
            // ACTION_DELETE with a package URI asks the system to uninstall that package.
            Uri uri = Uri.fromParts("package", appInfos.get(mPosition).getPackageName(), null);
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            startActivity(intent);
        }
    }

    /**
     * 设置
     */
    @OnClick(R.id.btn_set)
    public void onSetClick() {
        if (appInfos != null) {
            hideMineBottom();
            String packageName = appInfos.get(mPosition).getPackageName();
            // Opens the system's details page for the selected package, where its settings and
            // permissions live.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
            startActivity(intent);
        }
    }

    /**
     * Binds each AppInfo's icon and name into one grid cell.
     */
    class AppInfoAdapter extends CommonAdapter<AppInfo> {

        private Context mContext;

        public AppInfoAdapter(Context context) {
            super(context, R.layout.item_fragment_mine_install_app);
            mContext = context;
        }

        @Override
        protected void convert(ViewHolder holder, AppInfo appInfo, int position) {
            holder.setImageDrawable(R.id.mine_app_icon, appInfo.getIcon());
            holder.setText(R.id.mine_app_name, appInfo.getName());
        }

        @Override
        public long getItemId(int position) {
            // Position serves as the stable id, so ids follow slots rather than apps: after a
            // removal a cell keeps its id while showing a different app.
            return position;
        }
    }
}
