/*
 * Shows one unpaged three-column grid of recommended apps, filled from a single presenter request.
 * fetchData calls onShow, which asks the presenter for data, and the answer comes back through
 * discoverFragmentDataSuccess, discoverFragmentMoreDataSuccess or discoverFragmentDataError.
 * mWebDhBean holds the latest response, so the grid can be refilled when the view is recreated or
 * when the fragment becomes visible after an install change. onChangeInstallOne redraws items in
 * place, and a layout listener then restores focus. isRefresh and isReload are static, so every
 * instance of this class shares them.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.base.mvpbase.BaseMvpFragment2;
import com.example.ggxiaozhi.store.livingroom.bean.WebDhBean;
import com.example.ggxiaozhi.store.livingroom.mvp.presenter.impl.DiscoverFragmentPresenterImpl;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity.MainNewActivity;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment_view.DiscoverFragmentView;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.receiver.InstalledReceiver;
import com.example.ggxiaozhi.store.livingroom.presenter.DiscoverPresenter;
import com.example.ggxiaozhi.store.livingroom.utils.AppInfoUtils;
import com.example.ggxiaozhi.store.livingroom.utils.UIUtils;
import com.example.ggxiaozhi.store.livingroom.view.widget.DiscoverVerticalGridView;
import com.example.ggxiaozhi.store.livingroom.view.widget.DownLoadDialog;

import javax.inject.Inject;

public class DiscoverFragment extends BaseMvpFragment2<DiscoverFragmentPresenterImpl> implements DiscoverFragmentView<WebDhBean>, DiscoverPresenter.OnDiscoverClickListener {

        public static final int REQUEST_CODE_INSTALL_UNKNOWN_APK = 1;
        private static final String TAG = "DiscoverFragment";

        private MainNewActivity mActivity;
        private MainNewActivity activity;
        /**
         * 应用安装重启后tab刷新
         */
        private static boolean isRefresh =false;
        /**
         * Set by onShow and consumed by the first successful response, so that response replaces
         * the grid only after a request started by onShow.
         */
        private static boolean isReload =false;
        public static DiscoverFragment instance=null;

        // 服务器返回数据
        private WebDhBean mWebDhBean;

        @Inject
        DiscoverFragmentPresenterImpl mPresenter;


        @BindView(R.id.discover_recycler)
        DiscoverVerticalGridView mVerticalGridView;
        @BindView(R.id.loading_box)
        View loading_box;
        private DownLoadDialog downLoadDialog;
        private ArrayObjectAdapter mArrayObjectAdapter;
        /**
         * Selection saved by onChangeInstallOne; the layout listener focuses this position again
         * after the redraw.
         */
        private int mCurrentPosition;
        private int mChangePosition=-1;

        /**
         * Set by fetchData and cleared by each presenter callback, so it blocks only while a
         * request is pending; a later fetchData loads again.
         */
        private boolean isLoaded=false;

        /**
         * Returns the fragment created on the first call every time after that, for as long as
         * instance is not reassigned.
         */
        public static DiscoverFragment getInstance(){
            if(instance ==null){
                instance =new DiscoverFragment();
            }
            return instance;
        }

        public DiscoverFragment() {

        }
        /*
         * Fragment 被加载后 第一步执行
         */
        @Override
        public void onAttach(Context activity) {
            super.onAttach(activity);
            mActivity = (MainNewActivity) activity;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }


        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflated without a parent container, so ButterKnife is bound to this view by hand
            // before any bound field is used.
            View view = UIUtils.inflate(R.layout.fragment_discover);
            ButterKnife.bind(this, view);

            activity = (MainNewActivity) getActivity();
            mVerticalGridView.setTabView(activity.getHorizontalGridView());// registerUpActions
            mVerticalGridView.setNumColumns(3);

            mArrayObjectAdapter = new ArrayObjectAdapter(new DiscoverPresenter(activity,this));
            if (mWebDhBean!=null) {
                mArrayObjectAdapter.addAll(0, mWebDhBean.getData());
            }
            ItemBridgeAdapter itemBridgeAdapter = new ItemBridgeAdapter(mArrayObjectAdapter);
            mVerticalGridView.setAdapter(itemBridgeAdapter);
            mVerticalGridView.requestFocus();
            // Acts once after onChangeInstallOne sets isRefresh, selecting and focusing the saved
            // item and giving it the focus background. Because isRefresh is static, any instance
            // can set it.
            mVerticalGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(isRefresh){
                        isRefresh =false;
                        View v = mVerticalGridView.getLayoutManager().findViewByPosition(mCurrentPosition);
                        if(v!=null){
                            v.setSelected(true);
                            v.requestFocus();
                            v.setBackground(getResources().getDrawable(R.mipmap.app_focus));
                        }
                    }

                }
            });
            return view;
        }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Waits for both onCreateView and a successful load, because mArrayObjectAdapter and
        // mWebDhBean are both dereferenced. The state is marked "finish_app" so the rebuild
        // happens once per change.
        if(mArrayObjectAdapter!=null&&mWebDhBean!=null&&!InstalledReceiver.discoverState.equals("finish_app")) {
            mArrayObjectAdapter.clear();
            mArrayObjectAdapter.addAll(0, mWebDhBean.getData());
            InstalledReceiver.discoverState="finish_app";
        }
    }

    @Override
    public void fetchData() {
        if (isLoaded){
            return;
        }
        isLoaded = true;
        onShow();
    }

    public void onShow() {
        isReload=true;
        loading_box.setVisibility(View.VISIBLE);
        // Results come back through one of the three callbacks below.
        mPresenter.getDiscoverFragmentData(mBaseActivity);
    }


    /**
         * 安装应用数据刷新
         */
        public void onChangeInstallOne()
        {
            if(mVerticalGridView!=null&&mArrayObjectAdapter!=null)
            {
                //获取选中的item
                if(InstalledReceiver.discoverState!="finish_app") {
                    mCurrentPosition = mVerticalGridView.getSelectedPosition();
                    isRefresh =true;
                    mArrayObjectAdapter.notifyItemRangeChanged(0,mArrayObjectAdapter.size()); //必须为真实的起止位置
                    InstalledReceiver.discoverState="finish_app";

                }
            }


        }

        @Override
        protected DiscoverFragmentPresenterImpl initInjector() {
            mFragmentComponent.inject(this);
            return mPresenter;
        }

        @Override
        public void discoverFragmentDataSuccess(WebDhBean bean) {
            Log.d(TAG, "discover load data=" + bean);
            isLoaded = false;
            loading_box.setVisibility(View.GONE);
            if (bean!=null){
                mWebDhBean=bean;
                // If the view does not exist yet, the data waits in mWebDhBean and onCreateView
                // adds it.
                if(isReload==true&&mArrayObjectAdapter!=null&&mWebDhBean!=null&&mWebDhBean.getData()!=null){
                    isReload=false;
                    mArrayObjectAdapter.clear();
                    mArrayObjectAdapter.addAll(0,mWebDhBean.getData());

                }
            }
            // Set even when bean is null, so setUserVisibleHint will not rebuild until the
            // receiver changes the state again.
            InstalledReceiver.discoverState="finish_app";
        }

    @Override
    public void discoverFragmentMoreDataSuccess(WebDhBean bean) {
        isLoaded = false;
        loading_box.setVisibility(View.GONE);
        Log.d(TAG, "discover load more=" + bean);
        if (bean!=null){
            // The whole list is replaced, not appended to.
            mWebDhBean=bean;
            if(mArrayObjectAdapter!=null){
                mArrayObjectAdapter.clear();
                mArrayObjectAdapter.addAll(0,mWebDhBean.getData());
            }
        }
    }

    @Override
        public void discoverFragmentDataError(String msg) {
            isLoaded = false;
            loading_box.setVisibility(View.GONE);
            //TO-DO 加载失败界面
            Log.d(TAG, "error：" + msg);
        }

        @Override
        public void onDiscoverClick(WebDhBean.WebDh item, Object flag) {


            // Flag "1" opens the app when getInstalledPackage finds it and shows the download
            // dialog when it does not. Any other flag shows the dialog.
            if(flag!=null&&flag.equals("1")){
                if(item.getPackagename()!=null&&item.getPackagename().isEmpty()==false){
                    // A null result means the package is not installed, so the dialog is shown
                    // instead.
                    if(AppInfoUtils.getInstalledPackage(getContext().getApplicationContext(),item.getPackagename())==null){
                        downLoadDialog = new DownLoadDialog(mBaseActivity,item);
                        downLoadDialog.show();
                    }else {
                        AppInfoUtils.openApplication(getContext().getApplicationContext(),item.getPackagename());
                    }
                }
            }else {
                downLoadDialog = new DownLoadDialog(mBaseActivity,item);
                downLoadDialog.show();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }
}
