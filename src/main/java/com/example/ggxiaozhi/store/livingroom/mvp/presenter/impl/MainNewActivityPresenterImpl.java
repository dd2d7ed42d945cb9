/*
 * Runs two independent requests through HttpManager. AppVersionApi's bean goes to getAppVersion,
 * and MainTitleApi's TitleListBean goes to getTitleDataSuccess. They share no state, so either may
 * be called alone or in any order, but the view must be attached first.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.presenter.impl;

import com.example.ggxiaozhi.store.livingroom.api.AppVersionApi;
import com.example.ggxiaozhi.store.livingroom.api.MainTitleApi;
import com.example.ggxiaozhi.store.livingroom.base.mvpbase.BasePresenter;
import com.example.ggxiaozhi.store.livingroom.bean.AppVersionBean;
import com.example.ggxiaozhi.store.livingroom.bean.TitleListBean;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity_view.MainNewActivityView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhxu.library.http.HttpManager;
import com.zhxu.library.listener.HttpOnNextListener;

import javax.inject.Inject;

/**
 * Asks the store for the app's latest version and for the column titles; both errors go to
 * getTitleDataError.
 */
public class MainNewActivityPresenterImpl extends BasePresenter<MainNewActivityView<TitleListBean>> {

    @Inject
    public MainNewActivityPresenterImpl() {
    }

    /**
     * A version-check failure arrives through getTitleDataError. A view that opens the next screen
     * there, as SplashActivity does, would do so after this request fails as well.
     */
    public void getAppVersionInfo(RxAppCompatActivity activity) {
        HttpManager.doHttpDeal(new AppVersionApi(new HttpOnNextListener<AppVersionBean>() {
            @Override
            public void onNext(AppVersionBean bean) {
                mView.getAppVersion(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.getTitleDataError(e.getMessage());
            }
        }, activity));
    }

    /**
     * SplashActivity calls this from initData and opens the main screen on either answer.
     */
    public void getTitleData(RxAppCompatActivity activity) {
        HttpManager.doHttpDeal(new MainTitleApi(new HttpOnNextListener<TitleListBean>() {
            @Override
            public void onNext(TitleListBean bean) {
                mView.getTitleDataSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.getTitleDataError(e.getMessage());
            }
        }, activity));
    }
}
