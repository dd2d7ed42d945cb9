/*
 * Builds the paging parameters for a column and runs AppByCategoryApi through HttpManager, passing
 * each parsed WebCategoryBean to the attached view. The first page and later pages report to
 * different view callbacks. Failures from both go to appFragmentDataError with the exception's
 * message.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.presenter.impl;

import com.example.ggxiaozhi.store.livingroom.api.AppByCategoryApi;
import com.example.ggxiaozhi.store.livingroom.base.mvpbase.BasePresenter;
import com.example.ggxiaozhi.store.livingroom.bean.WebCategoryBean;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment_view.AppFragmentView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhxu.library.http.HttpManager;
import com.zhxu.library.listener.HttpOnNextListener;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Loads a column's apps page by page.
 */
public class AppFragmentPresenterImpl extends BasePresenter<AppFragmentView<WebCategoryBean>> {

    /**
     * An empty constructor lets Dagger create the presenter; attachView must still run before any
     * request.
     */
    @Inject
    public AppFragmentPresenterImpl() {
    }

    /**
     * Page 1 of the column, pageSize apps.
     */
    public void getAppFragmentFirstData(RxAppCompatActivity activity, String categoryId, int pageSize) {
        // For categoryId "12" and pageSize 20 this sends category_id=12, page=1, pagesize=20, with
        // no min_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        params.put("page", "1");
        params.put("pagesize", pageSize + "");
        HttpManager.doHttpDeal(new AppByCategoryApi(new HttpOnNextListener<WebCategoryBean>() {
            @Override
            public void onNext(WebCategoryBean bean) {
                mView.appFragmentFirstDataSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.appFragmentDataError(e.getMessage());
            }
        }, activity, params));
    }

    /**
     * The page that the params name.
     */
    public void getAppFragmentMoreData(RxAppCompatActivity activity, HashMap<String, String> params) {
        // Sends the caller's map unchanged; nothing here adds or checks its keys.
        HttpManager.doHttpDeal(new AppByCategoryApi(new HttpOnNextListener<WebCategoryBean>() {
            @Override
            public void onNext(WebCategoryBean bean) {
                mView.appFragmentMoreDataSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() may be null, and the view cannot tell a first-page failure from a
                // later one.
                mView.appFragmentDataError(e.getMessage());
            }
        }, activity, params));
    }
}
