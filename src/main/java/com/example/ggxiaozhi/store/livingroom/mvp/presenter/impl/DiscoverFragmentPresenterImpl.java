/*
 * Runs DiscoverApi through HttpManager on each call and passes the parsed WebDhBean to the
 * attached view. Failures reach discoverFragmentDataError as the exception's message.
 * discoverFragmentMoreDataSuccess is never called from here.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.presenter.impl;

import com.example.ggxiaozhi.store.livingroom.api.DiscoverApi;
import com.example.ggxiaozhi.store.livingroom.base.mvpbase.BasePresenter;
import com.example.ggxiaozhi.store.livingroom.bean.WebDhBean;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment_view.DiscoverFragmentView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhxu.library.http.HttpManager;
import com.zhxu.library.listener.HttpOnNextListener;

import javax.inject.Inject;

/**
 * Loads the store's recommended apps for the discover page.
 */
public class DiscoverFragmentPresenterImpl extends BasePresenter<DiscoverFragmentView<WebDhBean>> {

    @Inject
    public DiscoverFragmentPresenterImpl() {
    }

    /**
     * The activity given here goes to DiscoverApi together with the listener; every call starts a
     * separate request.
     */
    public void getDiscoverFragmentData(RxAppCompatActivity activity) {
        HttpManager.doHttpDeal(new DiscoverApi(new HttpOnNextListener<WebDhBean>() {
            @Override
            public void onNext(WebDhBean bean) {
                mView.discoverFragmentDataSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                // The message handed on may be null.
                mView.discoverFragmentDataError(e.getMessage());
            }
        }, activity));
    }
}
