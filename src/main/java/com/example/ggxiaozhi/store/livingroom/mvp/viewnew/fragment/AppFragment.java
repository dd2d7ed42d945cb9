/*
 * Shows one category's apps as a paged three-column grid on a TV-style screen, with focus moved by
 * remote keys. fetchData starts the first request through the presenter, which answers through
 * appFragmentFirstDataSuccess, appFragmentMoreDataSuccess or appFragmentDataError. Later pages
 * come from the refresh layout's load-more footer, started either by the user or by OnAppFocus
 * calling autoLoadMore when the selection reaches the end of the list. min_id, currentPage,
 * mApplist and isLastPage are shared by the request and response methods, and mApplist outlives
 * the view so a recreated grid is refilled. onChangeInstallOne redraws every item after an install
 * change, and a layout listener then puts focus back on the item that was selected.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import butterknife.BindView;

import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.base.mvpbase.BaseMvpFragment2;
import com.example.ggxiaozhi.store.livingroom.bean.WebCategoryBean;
import com.example.ggxiaozhi.store.livingroom.bean.WebDhBean;
import com.example.ggxiaozhi.store.livingroom.mvp.presenter.impl.AppFragmentPresenterImpl;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity.MainNewActivity;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment_view.AppFragmentView;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.receiver.InstalledReceiver;
import com.example.ggxiaozhi.store.livingroom.presenter.AppPresenter;
import com.example.ggxiaozhi.store.livingroom.utils.AppInfoUtils;
import com.example.ggxiaozhi.store.livingroom.view.widget.DiscoverVerticalGridView;
import com.example.ggxiaozhi.store.livingroom.view.widget.DownLoadDialog;
import com.example.ggxiaozhi.store.livingroom.view.widget.LoadingRefreshFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class AppFragment extends BaseMvpFragment2<AppFragmentPresenterImpl> implements AppFragmentView<WebCategoryBean>, AppPresenter.OnAppClickListener{
    private final static String TAG = "AppFragment";
    private MainNewActivity mActivity;
    private boolean isRefresh =false;
    private static boolean isReload=false;
    /**
     * Sent as min_id with each load-more request, and replaced by the server's value only when
     * that value is positive.
     */
    private int min_id = 0;
    /**
     * Last page loaded; load-more asks for currentPage + 1, and a first-page response resets it to
     * 1.
     */
    private int currentPage = 1;
    private String currentCategoryId = "0";
    private int mCurrentTabPosition;
    /**
     * Has two uses: the item to refocus after an install redraw, and the highest selected position
     * that has already started a load-more in OnAppFocus.
     */
    private int currentPosition;
    private int COLUMN_NUM =3;//竖排常量

    @Inject
    AppFragmentPresenterImpl mPresenter;

    @BindView(R.id.category_app_recycler_view)
    DiscoverVerticalGridView mVerticalGridView;
    private ArrayObjectAdapter mArrayObjectAdapter;
    private View currentView;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    @BindView(R.id.category_app_refresh_view)
    SmartRefreshLayout category_app_refresh_view;
    /**
     * Every app loaded so far. It is kept across view recreation so onCreateView can refill the
     * new adapter.
     */
    private List<WebDhBean.WebDh> mApplist;
    @BindView(R.id.data_no)
    RelativeLayout data_no;
    @BindView(R.id.loading_box)
    View loading_box;
    private DownLoadDialog downLoadDialog;

    /**
     * Set once a page returns fewer than PAGESIZE items; OnAppFocus then stops starting loads, but
     * the footer listener does not check it.
     */
    private boolean isLastPage = false;
    private int PAGESIZE = 10;
    /**
     * Set by fetchData and cleared by each presenter callback, so fetchData calls made while a
     * request is pending are dropped.
     */
    private boolean isLoading = false;
    private boolean isFirst=false;
    public AppFragment() {
        // Required empty public constructor
    }

    public AppFragment(int currentTabPosition, int categoryId, int minId) {
        mCurrentTabPosition = currentTabPosition;
        currentCategoryId = categoryId + "";
        min_id = minId;
        // Also kept in the arguments, so a fragment that the system rebuilds through the empty
        // constructor loads the same category.
        Bundle args = new Bundle();
        args.putString("category_id", currentCategoryId);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (MainNewActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        currentPage=1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence over the field's default of "0", so the category chosen in the
        // constructor is used again after the system recreates the fragment.
        if (getArguments() != null) {
            currentCategoryId = getArguments().getString("category_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_app);
        mVerticalGridView.setTabView(mActivity.getHorizontalGridView());// registerUpActions
        mVerticalGridView.setNumColumns(COLUMN_NUM);

        mArrayObjectAdapter = new ArrayObjectAdapter(new AppPresenter(mActivity,this));
        // When the view is recreated, already-loaded apps are shown at once without a new request.
        if(mApplist!=null){
            mArrayObjectAdapter.addAll(0,mApplist);
        }
        ItemBridgeAdapter itemBridgeAdapter = new ItemBridgeAdapter(mArrayObjectAdapter);
        mVerticalGridView.setAdapter(itemBridgeAdapter);

        // Runs after every layout pass. isRefresh makes it act only once after an install change,
        // putting selection, focus and the focus background back on the item that was selected
        // before the redraw. It is removed again when the view is destroyed.
        mVerticalGridView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(isRefresh){
                    isRefresh =false;
                    View v = mVerticalGridView.getLayoutManager().findViewByPosition(currentPosition);
                    if(v!=null){
                        v.setSelected(true);
                        v.requestFocus();
                        v.setBackground(mActivity.getResources().getDrawable(R.mipmap.app_focus));
                    }
                }
            }
        });
        //刷新样式设置
        category_app_refresh_view.setRefreshFooter(new LoadingRefreshFooter(getContext()))
                .setEnableFooterTranslationContent(false)
                .setPrimaryColors(mActivity.getResources().getColor(R.color.refresh_primary_color))
                .setEnableRefresh(false)
                .setEnableLoadMore(true)
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        // Requests the page after the last one loaded. For example, after the
                        // first page (currentPage 1) it asks for page 2. currentPage moves forward
                        // only when the response reports a positive page.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("type","appByCategory");
                        params.put("category_id",currentCategoryId);
                        params.put("page",(currentPage + 1) + "");
                        params.put("min_id", "" + min_id);
                        params.put("pagesize",""+PAGESIZE);
                        mPresenter.getAppFragmentMoreData(mActivity,params);
                    }
                });


        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener was added in onCreateView, so it is removed here to keep it from outliving
        // the grid.
        mVerticalGridView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    public void fetchData() {
        if(isLoading){
            return;
        }
        isLoading = true;
        onShow();
    }

    public void onShow(){
        // A new first load clears the last-page mark, so focus-driven loading can run again.
        isLastPage = false;
        isReload = true;
        loading_box.setVisibility(View.VISIBLE);
        mPresenter.getAppFragmentFirstData(mActivity,currentCategoryId,PAGESIZE);
    }


    public void onChangeInstallOne(){
        if(mVerticalGridView!=null&&mArrayObjectAdapter!=null)
        {
            // Only runs while the receiver's state is not "finish_app", and then sets it, so
            // repeated calls for one change redraw once.
            if(InstalledReceiver.appState!="finish_app") {
                currentPosition = mVerticalGridView.getSelectedPosition();
                isRefresh =true;
                mArrayObjectAdapter.notifyItemRangeChanged(0,mArrayObjectAdapter.size()); //必须为真实的起止位置
                InstalledReceiver.appState="finish_app";

            }
        }
    }
    @Override
    protected AppFragmentPresenterImpl initInjector() {
        // The injection has to run first, because the returned mPresenter is filled in by it.
        mFragmentComponent.inject(this);
        return mPresenter;
    }

    @Override
    public void appFragmentInitDataSuccess(WebCategoryBean bean) {
    }

    @Override
    public void appFragmentFirstDataSuccess(WebCategoryBean bean) {
        isLoading = false;
        loading_box.setVisibility(View.GONE);
        if (bean!=null){
            // A response with min_id 0 or less keeps the earlier value.
            if (bean.getMin_id()>0) {
                min_id = bean.getMin_id();
            }
            currentPage = 1;
            // Resetting this lets OnAppFocus start a load-more again from the top of the new list.
            currentPosition =0;
            if(mArrayObjectAdapter!=null) {

                if(bean.getApplist()!=null&&bean.getApplist().size()>0){
                    mApplist= bean.getApplist();
                    // For example, with PAGESIZE 10, a first page of 7 apps marks the list as
                    // complete.
                    isLastPage = mApplist.size() < PAGESIZE;

                    // Clearing before adding replaces the list rather than appending to it.
                    mArrayObjectAdapter.clear();
                    mArrayObjectAdapter.addAll(0, mApplist);
                    data_no.setVisibility(View.GONE);
                    category_app_refresh_view.setVisibility(View.VISIBLE);
                }else {
                    // An empty or null list shows the no-data view. INVISIBLE hides the grid but
                    // keeps its space in the layout.
                    data_no.setVisibility(View.VISIBLE);
                    category_app_refresh_view.setVisibility(View.INVISIBLE);
                }
            }
        }else {
            data_no.setVisibility(View.VISIBLE);
            category_app_refresh_view.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void appFragmentMoreDataSuccess(WebCategoryBean bean) {
        isLoading = false;
        loading_box.setVisibility(View.GONE);
        if (bean!=null){
            if (category_app_refresh_view!=null) {
                category_app_refresh_view.finishLoadMore();
            }
            if (bean.getMin_id()>0) {
                min_id = bean.getMin_id();
            }
            if(bean.getPage()>0) {
                currentPage = bean.getPage();
            }

            if(bean.getApplist()!=null&&bean.getApplist().size()>0){
                isLastPage = (bean.getApplist().size() < PAGESIZE);
                // New items go in after the existing ones: with 10 apps loaded, a page of 10 fills
                // positions 10 to 19. This relies on a first page having filled mApplist.
                int start = mApplist.size();
                mApplist.addAll(bean.getApplist());
                if(mArrayObjectAdapter!=null) {
                    mArrayObjectAdapter.addAll(start, bean.getApplist());
                }
            }
        }
        // Runs even when bean is null, so the footer always leaves its loading state.
        if (category_app_refresh_view!=null) {
            category_app_refresh_view.finishLoadMore();
        }

    }

    @Override
    public void appFragmentDataError(String error) {
        isLoading = false;
        loading_box.setVisibility(View.GONE);
        // isLastPage and currentPosition stay as they are, so the same position will not start
        // another load, but moving selection further down will.
        if (category_app_refresh_view!=null) {
            category_app_refresh_view.finishLoadMore();
        }
        Log.d(TAG, "error：" + error);
    }

    @Override
    public void OnAppFocus() {
        int position = mVerticalGridView.getSelectedPosition();
        // Loads more when the selection is within one row's width of the end and past any position
        // that already started a load. With 10 apps and 3 columns, position 7 gives 10 <= 10 and
        // loads, while position 6 gives 10 <= 9 and does not. Moving back up never reloads.
        if(isLastPage==false&&mApplist.size()<=(COLUMN_NUM+position) && currentPosition<position ){

            currentPosition = position;
            currentView = mActivity.getCurrentFocus();
            category_app_refresh_view.autoLoadMore();
        }
    }



    @Override
    public void OnAppClick(WebDhBean.WebDh item, Object flag) {
        // Flag "1" opens the app by package name and does nothing when the name is empty. Any
        // other flag shows the download dialog.
        if(flag!=null&&flag.equals("1")){
            if(item.getPackagename()!=null&&item.getPackagename().isEmpty()==false){
                AppInfoUtils.openApplication(getContext().getApplicationContext(),item.getPackagename());
            }
        }else {
            downLoadDialog = new DownLoadDialog(mActivity,item);
                downLoadDialog.show();
        }
    }
}
